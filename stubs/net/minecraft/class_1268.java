// Stand-in for Minecraft's Hand (intermediary name kept): the main hand.
package net.minecraft;

public enum class_1268 {
    field_5808
}
