// Stand-in for Minecraft's Registry (intermediary name kept): entries by key.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_5321<T>, class_6880<T>> entries;

    class_2378(Map<class_5321<T>, class_6880<T>> entries) {
        this.entries = entries;
    }

    /** getOptional(key) */
    public Optional<class_6880<T>> method_46746(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
