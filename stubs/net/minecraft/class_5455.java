// Stand-in for Minecraft's DynamicRegistryManager (intermediary name kept): the enchantment registry, with Silk
// Touch and Fortune.
package net.minecraft;

import java.util.Map;

public class class_5455 {
    private final class_2378<class_1887> enchantments = new class_2378<>(Map.of(
            class_1893.field_9099, new class_6880<>(new class_1887(), "minecraft:silk_touch"),
            class_1893.field_9130, new class_6880<>(new class_1887(), "minecraft:fortune")));

    /** getOrThrow */
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<class_2378<T>> key) {
        if (!key.equals(class_7924.field_41265)) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (class_2378<T>) (class_2378<?>) enchantments;
    }
}
