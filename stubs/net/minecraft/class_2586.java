// Stand-in for Minecraft's BlockEntity (intermediary name kept): passed through only.
package net.minecraft;

public class class_2586 {
}
