// Stand-in for Minecraft's EquipmentSlot (intermediary name kept): the main hand.
package net.minecraft;

public enum class_1304 {
    field_6173
}
