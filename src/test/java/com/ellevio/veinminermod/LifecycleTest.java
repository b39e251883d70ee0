/*
 * Starts its own host instead of extending HostTest, and runs its two tests by @Order because the
 * second fires the stop event on the host the first started.
 */
package com.ellevio.veinminermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import examplehost.ExampleHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 1, the start, and job 17, the server stop, on one host. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest {
    static ExampleHost host;

    @Test
    @Order(1)
    void startWritesTheDefaultConfigAndRegistersTheCommands() throws Exception {
        // Deleting the file first makes the start write the full default config that the counts
        // below check.
        Files.deleteIfExists(HostTest.CONFIG_FILE);
        host = new ExampleHost(List.of());

        JsonObject config = HostTest.saved();
        assertEquals(16, config.getAsJsonArray("allowedBlocks").size());
        assertEquals(6, config.getAsJsonArray("allowedTools").size());
        assertEquals(16, config.getAsJsonObject("allowedBlocksPerTool").getAsJsonArray("item.minecraft.iron_pickaxe").size());
        assertEquals(6, config.getAsJsonObject("allowedBlocksPerTool").size());
        // The bare command run as the console returns 1, which shows the tree was registered at
        // start.
        assertEquals(1, host.dispatcher.execute("veinminer", host.console));
    }

    @Test
    @Order(2)
    void serverStopShutsTheVeinMiningThreadPoolDown() throws Exception {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);

        // threadPool is private and static, so it is read by reflection with a null receiver.
        Field threadPool = VeinMinerHandler.class.getDeclaredField("threadPool");
        threadPool.setAccessible(true);
        assertTrue(((ExecutorService) threadPool.get(null)).isShutdown());
    }
}
