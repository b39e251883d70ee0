/*
 * Checks the limits on a vein mine through HostTest's mine helper, mostly by counting drops and
 * the ores left; after each reset, config fields are set directly or by command.
 */
package com.ellevio.veinminermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;

import org.junit.jupiter.api.Test;

/** The rules vein mining rests on. */
class MiningRulesTest extends HostTest {
    @Test
    void standingBreaksOneBlockUnlessCrouchingIsNotRequired() throws Exception {
        // Standing, the default requireCrouch keeps the break to one block; with 1 0 0 gone, the
        // vein from 2 0 0 then gives three.
        assertEquals(1, mine("1 0 0").size());

        VeinminerMod.CONFIG.requireCrouch = false;
        assertEquals(3, mine("2 0 0").size());
    }

    @Test
    void perToolModeIgnoresAllowedToolsAndAToolWithoutAnEntryBreaksOneBlock() throws Exception {
        say(host.playerSource, "/veinminer settings blockpertool");
        // In per-tool mode allowedTools is not consulted: the iron pickaxe's per-tool entry alone
        // lets it mine all five.
        say(host.playerSource, "/veinminer tools remove item.minecraft.iron_pickaxe");
        host.run("sneak");
        assertEquals(5, mine("1 0 0").size());

        host.buildWorld();
        say(host.playerSource, "/veinminer blockpertool tool remove item.minecraft.iron_pickaxe");
        assertEquals(1, mine("1 0 0").size());
    }

    @Test
    void maxBlocksCapsTheVein() throws Exception {
        say(host.playerSource, "/veinminer settings maxblocks 3");
        host.run("sneak");

        // The cap counts the first block too: three drops, and two of the five ores are left.
        assertEquals(3, mine("0 0 0").size());
        assertEquals(2, ironOreLeft());
    }

    @Test
    void eachBlockWearsTheToolAndANearlyBrokenToolStops() throws Exception {
        host.run("hold iron_pickaxe damage 249");
        host.run("sneak");

        // At damage 249 the first block still breaks but the vein stops there, leaving four ores.
        assertEquals(1, mine("1 0 0").size());
        assertEquals(4, ironOreLeft());

        host.buildWorld();
        host.run("hold iron_pickaxe damage 246");
        assertEquals(3, mine("1 0 0").size());
        // Starting from 246, each of the three blocks adds one damage, and the vein stops at 249
        // as in the case above.
        assertEquals(249, host.player.method_6047().method_7919());
    }

    @Test
    void silkTouchDropsTheOreItself() throws Exception {
        host.run("hold iron_pickaxe silk_touch 1");
        host.run("sneak");
        List<class_1937.Drop> drops = mine("1 0 0");

        assertEquals(5, drops.size());
        assertTrue(drops.stream().allMatch(drop -> drop.stack().method_7909().method_7876().equals("block.minecraft.iron_ore")));
    }

    @Test
    void ordinaryBreaksNeitherStartNorMeetTheCooldown() throws Exception {
        say(host.playerSource, "/veinminer settings cooldown enable");
        assertEquals(1, mine("1 0 0").size());
        assertEquals(1, mine("0 0 0").size());
        host.run("sneak");
        assertEquals(1, mine("0 1 0").size());

        // The standing breaks and the one-block sneaking break at 0 1 0 start no cooldown, so this
        // vein mine goes through without a message.
        assertEquals(3, mine("2 0 0").size());
        assertEquals(List.of(), host.player.messages);
    }

    @Test
    void beforeAHundredTicksTheTpsCountsAsTwenty() {
        VeinminerMod.CONFIG.dynamicMaxBlocks = true;
        VeinminerMod.CONFIG.maxBlocks = 5;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(host.server);

        // With fewer than a hundred ticks the tracker counts 20 TPS: (20 / 20) * (64 - 16) + 16 =
        // 64, which replaces the 5 set above.
        assertEquals(64, VeinminerMod.CONFIG.maxBlocks);
    }
}
