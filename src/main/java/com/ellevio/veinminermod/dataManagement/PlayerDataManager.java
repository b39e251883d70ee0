/*
 * Keeps two per-player flags keyed by the player object, the veinminer one in VeinminerMod's
 * shared map and the particles one in this class's own map, so clearing one map leaves the other
 * flag as it was.
 */
package com.ellevio.veinminermod.dataManagement;

import com.ellevio.veinminermod.VeinminerMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;

/**
 * Per-player flags, enabled when a player has no entry. The veinminer flag is the one VeinMinerHandler reads.
 */
public class PlayerDataManager {
    /**
     * Nothing in this class removes an entry, so a player stays in this map once a flag has been
     * set.
     */
    private static final Map<class_3222, Boolean> playerParticlesToggles = new HashMap<>();

    public static boolean isVeinminerEnabled(class_3222 player) {
        return VeinminerMod.playerVeinminerToggles.getOrDefault(player, true);
    }

    public static void setVeinminerEnabled(class_3222 player, boolean enabled) {
        VeinminerMod.playerVeinminerToggles.put(player, enabled);
    }

    public static boolean isParticlesEnabled(class_3222 player) {
        return playerParticlesToggles.getOrDefault(player, true);
    }

    public static void setParticlesEnabled(class_3222 player, boolean enabled) {
        playerParticlesToggles.put(player, enabled);
    }
}
