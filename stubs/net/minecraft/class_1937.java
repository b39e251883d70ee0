// Stand-in for Minecraft's World (intermediary name kept): block states by position (air where none), their
// removal, and the stacks dropped in it.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public record Drop(class_2338 pos, class_1799 stack) {
    }

    public final List<Drop> drops = new CopyOnWriteArrayList<>();
    private final Map<class_2338, class_2680> states = new ConcurrentHashMap<>();
    private final MinecraftServer server;
    private final class_5455 registryManager = new class_5455();

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public void method_8501(class_2338 pos, class_2680 state) {
        states.put(pos, state);
    }

    /** getBlockEntity: the stand-in's blocks have none. */
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    /** removeBlock */
    public boolean method_8650(class_2338 pos, boolean move) {
        return states.remove(pos) != null;
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getRegistryManager */
    public class_5455 method_30349() {
        return registryManager;
    }
}
