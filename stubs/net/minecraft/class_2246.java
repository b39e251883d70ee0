// Stand-in for Minecraft's Blocks (intermediary name kept): air, stone and the sixteen ores; iron ore gives raw iron.
package net.minecraft;

/**
 * Only air, stone and ores here; Minecraft's Blocks declares every block.
 */
public class class_2246 {
    private static final class_1792 RAW_IRON = new class_1792("item.minecraft.raw_iron", 0);

    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    /**
     * Ores other than iron get their own block item as loot; in Minecraft, coal ore drops coal.
     */
    public static final class_2248 field_10418 = new class_2248("coal_ore");
    public static final class_2248 field_10212 = new class_2248("iron_ore", RAW_IRON);
    public static final class_2248 field_10571 = new class_2248("gold_ore");
    public static final class_2248 field_10442 = new class_2248("diamond_ore");
    public static final class_2248 field_10013 = new class_2248("emerald_ore");
    public static final class_2248 field_10080 = new class_2248("redstone_ore");
    public static final class_2248 field_10090 = new class_2248("lapis_ore");
    public static final class_2248 field_27120 = new class_2248("copper_ore");
    public static final class_2248 field_29219 = new class_2248("deepslate_coal_ore");
    public static final class_2248 field_29027 = new class_2248("deepslate_iron_ore", RAW_IRON);
    public static final class_2248 field_29026 = new class_2248("deepslate_gold_ore");
    public static final class_2248 field_29029 = new class_2248("deepslate_diamond_ore");
    public static final class_2248 field_29220 = new class_2248("deepslate_emerald_ore");
    public static final class_2248 field_29030 = new class_2248("deepslate_redstone_ore");
    public static final class_2248 field_29028 = new class_2248("deepslate_lapis_ore");
    public static final class_2248 field_29221 = new class_2248("deepslate_copper_ore");
}
