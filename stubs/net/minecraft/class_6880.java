// Stand-in for Minecraft's RegistryEntry (intermediary name kept): a value and its id.
package net.minecraft;

public class class_6880<T> {
    final T value;
    private final String id;

    class_6880(T value, String id) {
        this.value = value;
        this.id = id;
    }

    @Override
    public String toString() {
        return "Reference{" + id + "}";
    }
}
