// Stand-in for Minecraft's RegistryKey (intermediary name kept).
package net.minecraft;

public record class_5321<T>(String name) {
}
