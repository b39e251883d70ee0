// Stand-in for Minecraft's LootContextParameter (intermediary name kept).
package net.minecraft;

public record class_169<T>(String name) {
}
