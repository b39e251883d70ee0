// Stand-in for Minecraft's Entity (intermediary name kept): a name, a UUID and the sneaking flag.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1297 {
    private final String name;
    private final UUID uuid;
    private volatile boolean sneaking;

    protected class_1297(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** isSneaking */
    public boolean method_5715() {
        return sneaking;
    }

    /** setSneaking */
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public String toString() {
        return name;
    }
}
