// Stand-in for Minecraft's BlockState (intermediary name kept): a block's state and the loot it drops.
package net.minecraft;

import java.util.List;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** getDroppedStacks: the block's loot, one stack. */
    public List<class_1799> method_26189(class_8567.class_8568 builder) {
        return List.of(new class_1799(block.loot));
    }
}
