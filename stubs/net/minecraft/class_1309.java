// Stand-in for Minecraft's LivingEntity (intermediary name kept).
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(String name) {
        super(name);
    }
}
