/*
 * Intercepts player block breaks and, when every check passes, cancels that one break and mines
 * the whole connected group of the same block instead. onBlockBreak runs the checks in order,
 * starts the cooldown and hands off to runAsyncVeinMining. That queues a task on the server which
 * gathers positions with findVein and removes each one through collectBlockDrops while wearing the
 * tool. A second queued task then spawns all the gathered drops at the first block's position.
 * Cooldown timestamps are kept per player in one shared map, and nothing here runs until register
 * has been called.
 */
package com.ellevio.veinminermod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.server.MinecraftServer;

public class VeinMinerHandler {

    /**
     * Time in epoch milliseconds when each player last started a vein mine, written by setCooldown
     * and read by isOnCooldown.
     */
    private static final Map<class_3222, Long> playerCooldowns = new HashMap<>();
    /**
     * Four threads, shut down when the server stops. Vein jobs do not run here: they read and change
     * the world, so they run on the server thread.
     */
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(4); // Adjust the pool size as needed

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register(VeinMinerHandler::onBlockBreak);
    }

    /**
     * Waits up to 60 seconds for queued work, then forces a stop and waits up to 60 more, so this
     * can block for up to two minutes.
     */
    public static void shutdownThreadPool() {
        try {
            threadPool.shutdown();
            if (!threadPool.awaitTermination(60, TimeUnit.SECONDS)) {
                threadPool.shutdownNow();
                if (!threadPool.awaitTermination(60, TimeUnit.SECONDS)) {
                    System.err.println("Veinminer thread pool did not terminate");
                }
            }
        } catch (InterruptedException ie) {
            threadPool.shutdownNow();
            // Restores the interrupt flag cleared by the caught exception so callers can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returning true lets the normal break go ahead; returning false cancels it, so every check
     * that fails returns true and leaves plain mining untouched.
     */
    public static boolean onBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (!VeinminerMod.CONFIG.veinminerEnabled || !(player instanceof class_3222 serverPlayer)) return true;

        // A player with no toggle entry counts as enabled.
        if (!VeinminerMod.playerVeinminerToggles.getOrDefault(serverPlayer, true)) return true;

        if (!VeinminerMod.hasPermission(serverPlayer, "veinminer.use")) {
            serverPlayer.method_7353(class_2561.method_43470("You do not have permission to use Veinminer!"), false);
            return true;
        }

        if (VeinminerMod.CONFIG.requireCrouch && !player.method_5715()) return true;

        class_1799 tool = player.method_6047();
        if (!isBlockAllowed(state, tool)) return true;

        // A player on cooldown has the whole break cancelled, not just the vein mine, so the block
        // stays in place.
        if (VeinminerMod.CONFIG.cooldownEnabled && isOnCooldown(serverPlayer)) {
            serverPlayer.method_7353(class_2561.method_43470("Veinminer is on cooldown!"), false);
            return false;
        }

        // The cooldown starts only when a vein mine is about to run, after the crouch and block
        // checks, so breaks that go on normally leave it alone.
        if (VeinminerMod.CONFIG.cooldownEnabled) {
            setCooldown(serverPlayer);
        }

        // Block collection and drop handling run as a task on the server thread, which owns the world
        runAsyncVeinMining((class_3218) world, serverPlayer, pos, state);

        return false; // Cancel the block break event to prevent the original block break
    }

    private static void runAsyncVeinMining(class_3218 world, class_3222 player, class_2338 initialPos, class_2680 initialState) {
        // The executor passed is the server itself, so the job runs later as a server task, after
        // this event handler has returned.
        CompletableFuture.runAsync(() -> {
            Set<class_2338> blocksToMine = new HashSet<>();
            findVein(world, initialPos, initialState, blocksToMine);

            class_1799 tool = player.method_6047();
            List<class_1799> drops = new ArrayList<>();

            for (class_2338 blockPos : blocksToMine) {
                if (blocksToMine.size() > VeinminerMod.CONFIG.maxBlocks) break;

                collectBlockDrops(world, player, blockPos, initialState, drops);
                tool.method_7970(1, player, class_1304.field_6173); // Each block wears the tool as a normal break does

                // Remaining durability is the maximum minus the damage; with a maximum of 250 and
                // 249 damage, 1 is left and mining stops.
                if (VeinminerMod.CONFIG.checkToolDurability && tool.method_7936() - tool.method_7919() <= 1) break; // Stop mining if the tool is about to break
            }

            // Spawn drops on the server thread
            MinecraftServer server = world.method_8503();
            // Drops are gathered first and spawned together in a separate task, all at the first
            // block's position rather than where each block stood.
            server.execute(() -> {
                // Spawn collected drops
                drops.forEach(drop -> class_2248.method_9577(world, initialPos, drop));
            });
        }, world.method_8503()).exceptionally(e -> {
            // This only catches failures in the first task; an exception inside the nested
            // drop-spawning task is not routed here.
            VeinminerMod.LOGGER.error("Vein mining failed: ", e);
            return null;
        });
    }

    /**
     * In per-tool mode a tool with no map entry allows nothing; otherwise the tool and the block
     * are checked against two independent lists and both must match.
     */
    private static boolean isBlockAllowed(class_2680 state, class_1799 tool) {
        if (VeinminerMod.CONFIG.blocksPerTool) {
            String toolKey = tool.method_7909().method_7876(); // Get tool key
            Set<String> allowedBlocksForTool = VeinminerMod.CONFIG.allowedBlocksPerTool.get(toolKey);
            return allowedBlocksForTool != null && allowedBlocksForTool.contains(state.method_26204().method_63499());
        } else {
            return VeinminerMod.CONFIG.allowedTools.contains(tool.method_7909().method_7876())
                    && VeinminerMod.CONFIG.allowedBlocks.contains(state.method_26204().method_63499());
        }
    }

    /**
     * Breadth-first search over the 26 surrounding positions, keeping only blocks of the same kind
     * as the start. For a start A with one matching neighbour B, A is taken and B queued; then B
     * is taken and A is skipped because it is already in the set, giving {A, B}.
     */
    private static void findVein(class_1937 world, class_2338 startPos, class_2680 startState, Set<class_2338> blocksToMine) {
        Queue<class_2338> queue = new LinkedList<>();
        queue.add(startPos);

        while (!queue.isEmpty() && blocksToMine.size() < VeinminerMod.CONFIG.maxBlocks) {
            class_2338 currentPos = queue.poll();
            // A position can be queued more than once before it is visited, so repeats are dropped
            // here.
            if (blocksToMine.contains(currentPos)) continue;

            blocksToMine.add(currentPos);

            // Check all 26 neighbors (3x3x3 cube around the block)
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue; // Skip the current block
                        class_2338 neighborPos = currentPos.method_10069(dx, dy, dz);
                        class_2680 neighborState = world.method_8320(neighborPos);

                        if (neighborState.method_26204() == startState.method_26204() && !blocksToMine.contains(neighborPos)) {
                            queue.add(neighborPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * The state passed in is the starting block's state, which fits because findVein only collects
     * blocks of that same kind.
     */
    private static void collectBlockDrops(class_1937 world, class_3222 player, class_2338 blockPos, class_2680 state, List<class_1799> drops) {
        class_1799 tool = player.method_6047();

        // Retrieve Fortune and Silk Touch from server's enchantment registry
        class_6880<class_1887> fortuneEnchantment = world.method_30349().method_30530(class_7924.field_41265)
                .method_46746(class_1893.field_9130).orElse(null);
        class_6880<class_1887> silkTouchEnchantment = world.method_30349().method_30530(class_7924.field_41265)
                .method_46746(class_1893.field_9099).orElse(null);

        int fortuneLevel = fortuneEnchantment != null ? class_1890.method_8225(fortuneEnchantment, tool) : 0;
        boolean hasSilkTouch = silkTouchEnchantment != null && class_1890.method_8225(silkTouchEnchantment, tool) > 0;

        // The loot context is built before the removal two steps below, so the lookup at blockPos
        // reads what is there while the block still stands.
        class_8567.class_8568 lootWorldContext = new class_8567.class_8568((class_3218) world)
                .method_51874(class_181.field_24424, class_243.method_24953(blockPos))
                .method_51874(class_181.field_1229, tool)
                .method_51877(class_181.field_1228, world.method_8321(blockPos));

        world.method_8650(blockPos, false); // Remove the block

        // With Silk Touch the loot table is skipped and exactly one stack of the block's own item
        // is added.
        if (hasSilkTouch) {
            drops.add(new class_1799(state.method_26204().method_8389()));
        } else {
            drops.addAll(state.method_26189(lootWorldContext));
        }
    }

    /**
     * A player with no entry reads as last use 0, so the elapsed time is the whole epoch and they
     * are off cooldown. With a 5-second cooldown and a last use 3000 ms ago, 3000 < 5000 means
     * they are still on cooldown.
     */
    private static boolean isOnCooldown(class_3222 player) {
        long currentTime = System.currentTimeMillis();
        long lastUse = playerCooldowns.getOrDefault(player, 0L);
        return (currentTime - lastUse) < (VeinminerMod.CONFIG.cooldownSeconds * 1000L);
    }

    private static void setCooldown(class_3222 player) {
        playerCooldowns.put(player, System.currentTimeMillis());
    }
}
