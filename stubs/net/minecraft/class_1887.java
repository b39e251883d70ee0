// Stand-in for Minecraft's Enchantment (intermediary name kept).
package net.minecraft;

public class class_1887 {
}
