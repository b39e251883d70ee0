// Stand-in for Minecraft's Text (intermediary name kept): a plain string.
package net.minecraft;

public final class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /** literal */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /** of */
    public static class_2561 method_30163(String string) {
        return new class_2561(string);
    }

    @Override
    public String toString() {
        return string;
    }
}
