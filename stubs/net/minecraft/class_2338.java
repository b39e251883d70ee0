// Stand-in for Minecraft's BlockPos (intermediary name kept): equal by x, y and z.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /** add */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
