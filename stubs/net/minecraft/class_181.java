// Stand-in for Minecraft's LootContextParameters (intermediary name kept): ORIGIN, TOOL and BLOCK_ENTITY.
package net.minecraft;

public class class_181 {
    public static final class_169<class_243> field_24424 = new class_169<>("origin");
    public static final class_169<class_1799> field_1229 = new class_169<>("tool");
    public static final class_169<class_2586> field_1228 = new class_169<>("block_entity");
}
