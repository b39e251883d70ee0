/*
 * Wires the veinminer into the Fabric lifecycle: the config is loaded when this class initializes,
 * and the mining handler is registered only if the config enables it. Commands, the thread-pool
 * shutdown, a per-tick TPS-driven block limit and a LuckPerms lookup are hooked up either way.
 * hasPermission consults LuckPerms once the server has started, and otherwise grants every
 * permission.
 */
package com.ellevio.veinminermod;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VeinminerMod implements ModInitializer {
    public static final String MOD_ID = "Veinminer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static VeinminerConfig CONFIG = VeinminerConfig.load();

    public static final Map<class_3222, Boolean> playerVeinminerToggles = new HashMap<>();
    private static LuckPerms luckPerms;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Veinminer mod");

        if (CONFIG.veinminerEnabled) {
            VeinMinerHandler.register();
            System.out.println("Veinminer mod initialized with config: " + CONFIG);
        } else {
            System.out.println("Veinminer mod is disabled by config.");
        }

        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            LOGGER.info("Shutting down Veinminer thread pool");
            VeinMinerHandler.shutdownThreadPool();
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> com.ellevio.veinminermod.commands.VeinminerCommand.register(dispatcher));
        ServerTickEvents.END_SERVER_TICK.register(this::onEndServerTick);

        LOGGER.info("Veinminer mod initialized with config: {}", CONFIG);
    }

    /**
     * Class.forName throws ClassNotFoundException when the LuckPerms API is absent, and
     * LuckPermsProvider.get throws IllegalStateException when the API is present but not loaded;
     * both cases leave luckPerms null.
     */
    private void onServerStarted(MinecraftServer minecraftServer) {
        try {
            Class.forName("net.luckperms.api.LuckPermsProvider");
            luckPerms = LuckPermsProvider.get();
            LOGGER.info("LuckPerms detected, integrating permissions.");
        } catch (ClassNotFoundException | IllegalStateException e) {
            LOGGER.info("LuckPerms not detected, skipping integration.");
            luckPerms = null;
        }
    }

    private void onEndServerTick(MinecraftServer server) {
        TPSTracker.tick(System.currentTimeMillis());

        // Scale the block limit between minBlocks and maxDynamicBlocks by current TPS
        if (CONFIG.dynamicMaxBlocks) {
            double tps = TPSTracker.getTPS();
            // With minBlocks 16 and maxDynamicBlocks 64, a TPS of 15 gives (int)(0.75 × 48) + 16 =
            // 52, and a TPS of 20 gives 64.
            int adjustedMaxBlocks = (int) ((tps / 20.0) * (CONFIG.maxDynamicBlocks - CONFIG.minBlocks)) + CONFIG.minBlocks;
            // The floor matters when maxDynamicBlocks is below minBlocks: with 10 and 16 at 10 TPS
            // the sum is -3 + 16 = 13, which is raised to 16. This overwrites the configured
            // maxBlocks in memory each tick, so a later save writes the adjusted value.
            CONFIG.maxBlocks = Math.max(CONFIG.minBlocks, adjustedMaxBlocks);
        }
    }

    public static boolean hasPermission(class_3222 player, String permission) {
        if (luckPerms != null) {
            User user = luckPerms.getUserManager().getUser(player.method_5667());
            if (user != null) {
                // A permission the user has no value for resolves to false here.
                return user.getCachedData().getPermissionData().checkPermission(permission).asBoolean();
            }
        }
        // Reached when LuckPerms was not detected or the player has no loaded User, and in both
        // cases every permission is granted.
        return true;
    }
}
