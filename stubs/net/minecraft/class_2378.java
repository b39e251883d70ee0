// Stand-in for Minecraft's Registry (intermediary name kept): entries by raw id.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<Integer, class_6880<T>> entries;

    class_2378(Map<Integer, class_6880<T>> entries) {
        this.entries = entries;
    }

    /** getEntry(rawId) */
    public Optional<class_6880<T>> method_40265(int rawId) {
        return Optional.ofNullable(entries.get(rawId));
    }
}
