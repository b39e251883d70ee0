// Stand-in for Minecraft's Enchantments (intermediary name kept): the keys of Fortune and Silk Touch.
package net.minecraft;

public class class_1893 {
    public static final class_5321<class_1887> field_9130 = new class_5321<>("minecraft:fortune");
    public static final class_5321<class_1887> field_9099 = new class_5321<>("minecraft:silk_touch");
}
