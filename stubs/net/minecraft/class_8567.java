// Stand-in for Minecraft's LootWorldContext (intermediary name kept) and its Builder, class_8568.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        /** add */
        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        /** addOptional: a null value is left out. */
        public <T> class_8568 method_51877(class_169<T> parameter, T value) {
            if (value != null) {
                parameters.put(parameter, value);
            }
            return this;
        }
    }
}
