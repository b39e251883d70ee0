// Stand-in for Minecraft's Block (intermediary name kept): its translation key, its item, its loot and its one state.
package net.minecraft;

public class class_2248 {
    private final String translationKey;
    private final class_1792 item;
    final class_1792 loot;
    private final class_2680 defaultState = new class_2680(this);

    /** A block whose loot is its own item. */
    public class_2248(String name) {
        this(name, null);
    }

    public class_2248(String name, class_1792 loot) {
        this.translationKey = "block.minecraft." + name;
        this.item = new class_1792(translationKey, 0);
        this.loot = loot != null ? loot : item;
    }

    /** getTranslationKey, e.g. "block.minecraft.iron_ore" */
    public String method_63499() {
        return translationKey;
    }

    /** asItem */
    public class_1792 method_8389() {
        return item;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** dropStack: the stack lands in the world at the position. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        world.drops.add(new class_1937.Drop(pos, stack));
    }
}
