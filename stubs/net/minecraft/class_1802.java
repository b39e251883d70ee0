// Stand-in for Minecraft's Items (intermediary name kept): the six pickaxes, with their durability.
package net.minecraft;

/**
 * Only the six pickaxes here; Minecraft's Items declares every item.
 */
public class class_1802 {
    public static final class_1792 field_8647 = new class_1792("item.minecraft.wooden_pickaxe", 59);
    public static final class_1792 field_8387 = new class_1792("item.minecraft.stone_pickaxe", 131);
    public static final class_1792 field_8403 = new class_1792("item.minecraft.iron_pickaxe", 250);
    public static final class_1792 field_8335 = new class_1792("item.minecraft.golden_pickaxe", 32);
    public static final class_1792 field_8377 = new class_1792("item.minecraft.diamond_pickaxe", 1561);
    public static final class_1792 field_22024 = new class_1792("item.minecraft.netherite_pickaxe", 2031);
}
