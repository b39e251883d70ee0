package com.ellevio.veinminermod;

import com.ellevio.veinminermod.init.ConfigInit;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import examplehost.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the mod as the example host joins it. Surefire gives each test class a JVM of its own; before each test
 * the config is back to its defaults, the world is laid anew, and the player stands holding an iron pickaxe.
 */
abstract class HostTest {
    static final Path CONFIG_FILE = Path.of("config", "veinminer.json");
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        host = new ExampleHost(List.of());
    }

    @BeforeEach
    void reset() throws Exception {
        Files.deleteIfExists(CONFIG_FILE);
        ConfigInit.load();
        VeinminerMod.playerVeinminerToggles.clear();
        host.buildWorld();
        host.run("stand");
        host.run("hold iron_pickaxe");
        host.player.messages.clear();
    }

    /** Breaks the block as the player and waits for a vein mine's drops; returns what landed. */
    static List<class_1937.Drop> mine(String position) throws Exception {
        host.world.drops.clear();
        if (host.run("break " + position)) {
            host.server.runTasks(5000);
        }
        return List.copyOf(host.world.drops);
    }

    /** Runs the command as the source and returns what it was sent. */
    static List<String> say(class_2168 source, String command) {
        source.messages.clear();
        host.command(source, command);
        return List.copyOf(source.messages);
    }

    static long ironOreLeft() {
        return host.ironOreLeft().size();
    }

    static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject();
    }
}
