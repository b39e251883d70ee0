// The example host: does the Minecraft server's part for the mod and no more, so that every job can be run by
// hand. It loads the mod as Fabric does (fabric.mod.json's entrypoints.main, then onInitialize), fires the
// events, and runs the lines of standard input on one server thread that ticks 20 times a second. Started with
// permission nodes as its arguments, it installs a LuckPerms stand-in that grants the player those nodes.
// Not part of the mod's jar.
package examplehost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_3222 player = new class_3222("Steve");
    public final class_2168 playerSource = new class_2168(player, 0);
    public final class_2168 console = new class_2168(null, 4);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** An iron ore vein in stone: three in a row, one touching the row by an edge, one touching that by a corner. */
    public final List<class_2338> vein = List.of(new class_2338(0, 0, 0), new class_2338(1, 0, 0),
            new class_2338(2, 0, 0), new class_2338(3, 1, 0), new class_2338(4, 2, 1));
    /** An iron ore block of its own, touching no block of the vein. */
    public final class_2338 loneOre = new class_2338(0, 0, 2);

    public ExampleHost(List<String> permissionNodes) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        if (!permissionNodes.isEmpty()) {
            LuckPermsStandIn.install(player.method_5667(), permissionNodes);
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        buildWorld();
    }

    /** Fills a box with stone, then lays the vein and the lone ore in it. */
    public void buildWorld() {
        for (int x = -1; x <= 5; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -1; z <= 3; z++) {
                    world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
                }
            }
        }
        vein.forEach(pos -> world.method_8501(pos, class_2246.field_10212.method_9564()));
        world.method_8501(loneOre, class_2246.field_10212.method_9564());
        world.drops.clear();
    }

    /**
     * Runs one input line: "/command" as the player, "console /command" as the console (op level 4),
     * "hold ITEM [damage N] [silk_touch LEVEL] [fortune LEVEL]", "sneak", "stand" or "break X Y Z".
     * Returns true for a break that a listener cancelled, whose vein mine may still be running.
     */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "console" -> command(console, line.trim().substring("console".length()));
            case "hold" -> hold(words);
            case "sneak", "stand" -> player.method_5660(words[0].equals("sneak"));
            case "break" -> {
                return !breakBlock(new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            }
            default -> {
                if (words[0].startsWith("/")) {
                    command(playerSource, line);
                } else if (!words[0].isEmpty()) {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
        return false;
    }

    /** Runs a command as the source; a refused command is answered with its error. */
    public void command(class_2168 source, String command) {
        try {
            dispatcher.execute(command.trim().replaceFirst("^/", ""), source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /** As Fabric does: PlayerBlockBreakEvents.BEFORE first, and the normal break only when no listener cancels it. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) {
            System.out.println("Nothing to break at " + pos);
            return true;
        }
        boolean goesOn = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, world.method_8321(pos));
        if (goesOn) {
            world.method_8650(pos, false);
            state.method_26189(new class_8567.class_8568(world).method_51874(class_181.field_1229, player.method_6047()))
                    .forEach(stack -> class_2248.method_9577(world, pos, stack));
        }
        return goesOn;
    }

    private void hold(String[] words) throws ReflectiveOperationException {
        class_1799 stack = new class_1799(item(words[1]));
        for (int i = 2; i + 1 < words.length; i += 2) {
            int value = Integer.parseInt(words[i + 1]);
            switch (words[i]) {
                case "damage" -> stack.method_7974(value);
                case "silk_touch" -> stack.method_7978(enchantment(class_1893.field_9099), value);
                case "fortune" -> stack.method_7978(enchantment(class_1893.field_9130), value);
                default -> System.out.println("Unknown option: " + words[i]);
            }
        }
        player.method_6122(class_1268.field_5808, stack);
    }

    /** One of the pickaxes by name, else an item of that name that takes no damage. */
    private static class_1792 item(String name) throws ReflectiveOperationException {
        for (Field field : class_1802.class.getFields()) {
            class_1792 item = (class_1792) field.get(null);
            if (item.method_7876().endsWith("." + name)) {
                return item;
            }
        }
        return new class_1792("item.minecraft." + name, 0);
    }

    private class_6880<class_1887> enchantment(class_5321<class_1887> key) {
        return world.method_30349().method_30530(class_7924.field_41265).method_46746(key).orElseThrow();
    }

    /** Prints what has landed since the last call and what is left of the vein; false when nothing landed. */
    public boolean printDrops() {
        if (world.drops.isEmpty()) {
            return false;
        }
        List<class_1937.Drop> landed = new ArrayList<>(world.drops);
        world.drops.clear();
        Map<String, Integer> counts = new TreeMap<>();
        landed.forEach(drop -> counts.merge(drop.stack().method_7909().method_7876() + " at " + drop.pos(), 1, Integer::sum));
        counts.forEach((what, count) -> System.out.println("Dropped " + count + " x " + what));
        System.out.println("Iron ore left in the vein: " + ironOreLeft());
        return true;
    }

    public List<class_2338> ironOreLeft() {
        return vein.stream().filter(pos -> world.method_8320(pos).method_26204() == class_2246.field_10212).toList();
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(List.of(args));
        System.out.println("Iron ore vein at " + host.vein + "; lone iron ore at " + host.loneOre
                + "; stone around them from -1 -1 -1 to 5 3 3");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() ->
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        long awaitDropsUntil = 0;
        while (reader.isAlive() || !lines.isEmpty() || awaitDropsUntil != 0) {
            long tickStart = System.currentTimeMillis();
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(host.server);
            host.server.runTasks(0);
            if (host.printDrops() || tickStart > awaitDropsUntil) {
                awaitDropsUntil = 0;
            }
            String line;
            while (awaitDropsUntil == 0 && (line = lines.poll()) != null) {
                System.out.println("> " + line);
                awaitDropsUntil = host.run(line) ? tickStart + 2000 : 0;
                host.printDrops();
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - tickStart)));
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
    }
}
