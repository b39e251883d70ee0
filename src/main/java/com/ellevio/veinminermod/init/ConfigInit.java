package com.ellevio.veinminermod.init;

import com.ellevio.veinminermod.VeinminerConfig;
import com.ellevio.veinminermod.VeinminerMod;

/**
 * The config sections the commands edit. All four are the one VeinminerConfig that VeinminerMod.CONFIG holds and
 * VeinMinerHandler reads, so a command's change is what mining reads at once.
 */
public class ConfigInit {
    public static VeinminerConfig GENERAL = VeinminerMod.CONFIG;
    public static VeinminerConfig BLOCKS = GENERAL;
    public static VeinminerConfig TOOLS = GENERAL;
    public static VeinminerConfig BLOCKS_PER_TOOL = GENERAL;

    /**
     * Re-reads config/veinminer.json into what mining reads.
     */
    public static void load() {
        VeinminerMod.CONFIG = VeinminerConfig.load();
        GENERAL = BLOCKS = TOOLS = BLOCKS_PER_TOOL = VeinminerMod.CONFIG;
    }
}
