/*
 * Runs each job end to end on the example host. The player sneaks and breaks ore, and the queued
 * server tasks are run to collect the drops. The test then reads the world, the saved config file
 * and the messages sent back. Commands go through say as the player, so each one also passes the
 * command tree's checks.
 */
package com.ellevio.veinminermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevio.veinminermod.dataManagement.PlayerDataManager;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, with LuckPerms absent; jobs 1, 6 and 17 have classes of their own. */
class JobsTest extends HostTest {
    @Test
    void sneakingWithAPickaxeMinesTheWholeVeinIntoTheFirstBlock() throws Exception {
        host.run("sneak");
        assertTrue(host.run("break 1 0 0"));
        // The 200 ms pause leaves time for any work off the server thread; all five ores are still
        // counted below, so nothing breaks until the queued tasks run.
        Thread.sleep(200);
        // The vein is mined by a task on the server thread, never beside it.
        assertEquals(5, ironOreLeft());
        host.server.runTasks(5000);
        List<class_1937.Drop> drops = host.world.drops;

        assertEquals(5, drops.size());
        // Every drop lands at the broken block, 1 0 0, not where its own ore stood, and each one
        // is raw iron because the pickaxe has no silk touch.
        assertTrue(drops.stream().allMatch(drop -> drop.pos().equals(new class_2338(1, 0, 0))
                && drop.stack().method_7909().method_7876().equals("item.minecraft.raw_iron")));
        assertEquals(0, ironOreLeft());
        // The lone ore is not joined to the vein, so it keeps its block after the vein is gone.
        assertEquals(class_2246.field_10212, host.world.method_8320(host.loneOre).method_26204());
    }

    @Test
    void perToolModeAsksTheHeldToolsOwnEntry() throws Exception {
        say(host.playerSource, "/veinminer settings blockpertool");
        // Only the iron pickaxe's per-tool entry loses iron_ore, so that pickaxe breaks one block,
        // while the diamond pickaxe's own entry still covers the whole vein of five.
        say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_pickaxe remove block.minecraft.iron_ore");
        host.run("sneak");

        assertEquals(1, mine("1 0 0").size());
        host.buildWorld();
        host.run("hold diamond_pickaxe");
        assertEquals(5, mine("1 0 0").size());
    }

    @Test
    void aSecondVeinMineWithinTheCooldownIsRefused() throws Exception {
        say(host.playerSource, "/veinminer settings cooldown enable");
        host.run("sneak");
        assertEquals(5, mine("1 0 0").size());

        // The player is still sneaking, so breaking the lone ore within the cooldown is refused as
        // a vein mine: the player is told, and the block stays.
        assertFalse(host.breakBlock(host.loneOre));
        assertEquals(List.of("Veinminer is on cooldown!"), host.player.messages);
        assertEquals(class_2246.field_10212, host.world.method_8320(host.loneOre).method_26204());
    }

    @Test
    void eachTickSetsMaxBlocksFromTheTps() {
        VeinminerMod.CONFIG.dynamicMaxBlocks = true;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 100; i++) {
            // A hundred ticks stamped 9.8 seconds back give 100 / 9.8, the roughly 10.2 TPS the
            // comment below uses.
            TPSTracker.tick(now - 9800);
        }
        // The end-of-tick event is fired by hand to run the registered handler. 0.51 * 48 = 24.48,
        // plus 16 gives 40.48, which lands on the asserted 40.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(host.server);

        // About 10.2 TPS: (10.2 / 20) * (64 - 16) + 16
        assertEquals(40, VeinminerMod.CONFIG.maxBlocks);
    }

    @Test
    void helpListsTheCommands() {
        List<String> help = say(host.playerSource, "/veinminer help");

        // Five lines with help's own line first; the bare command must give the same list, in the
        // same order.
        assertEquals(5, help.size());
        assertEquals("/veinminer help - Show this help message", help.get(0));
        assertEquals(help, say(host.playerSource, "/veinminer"));
    }

    @Test
    void reloadReadsTheEditedFileAndMiningUsesIt() throws Exception {
        JsonObject config = saved();
        // Only maxBlocks is changed on the saved defaults, so a 2-block vein shows that the reload
        // took the file.
        config.addProperty("maxBlocks", 2);
        Files.writeString(CONFIG_FILE, config.toString());

        assertEquals(List.of("Veinminer configuration reloaded."), say(host.playerSource, "/veinminer reload"));
        host.run("sneak");
        assertEquals(2, mine("1 0 0").size());

        // An empty file reloads as the defaults, which puts maxBlocks back to 64.
        Files.writeString(CONFIG_FILE, "");
        say(host.playerSource, "/veinminer reload");
        assertEquals(64, VeinminerMod.CONFIG.maxBlocks);
        // Setting 2 in memory first shows that the malformed file below still replaces the config.
        // The reload reports success, maxBlocks goes back to the default 64, and the broken text
        // stays on disk rather than being overwritten.
        VeinminerMod.CONFIG.maxBlocks = 2;
        Files.writeString(CONFIG_FILE, "{\"maxBlocks\": 3,");
        assertEquals(List.of("Veinminer configuration reloaded."), say(host.playerSource, "/veinminer reload"));
        assertEquals(64, VeinminerMod.CONFIG.maxBlocks);
        assertEquals("{\"maxBlocks\": 3,", Files.readString(CONFIG_FILE));
    }

    @Test
    void blocksAddRemoveAndListAreSavedAndMined() throws Exception {
        say(host.playerSource, "/veinminer blocks add block.minecraft.stone");
        say(host.playerSource, "/veinminer blocks remove block.minecraft.iron_ore");

        // The quotes in the search keep the check to the exact key, so a longer key that merely
        // contains iron_ore would not count.
        assertTrue(saved().getAsJsonArray("allowedBlocks").toString().contains("\"block.minecraft.stone\""));
        assertFalse(saved().getAsJsonArray("allowedBlocks").toString().contains("\"block.minecraft.iron_ore\""));
        List<String> list = say(host.playerSource, "/veinminer blocks list");
        assertEquals("Allowed blocks:", list.get(0));
        assertTrue(list.contains("- block.minecraft.stone"));
        assertFalse(list.contains("- block.minecraft.iron_ore"));
        host.run("sneak");
        // With iron_ore off the allowed blocks, a sneaking break takes one block.
        assertEquals(1, mine("1 0 0").size());
    }

    @Test
    void toolsAddRemoveAndListAreSavedAndMined() throws Exception {
        say(host.playerSource, "/veinminer tools remove item.minecraft.iron_pickaxe");
        assertFalse(say(host.playerSource, "/veinminer tools list").contains("- item.minecraft.iron_pickaxe"));
        host.run("sneak");
        // Without iron_pickaxe in allowedTools the sneaking break takes one block. Once the
        // pickaxe is back, 1 0 0 is already gone and the vein from 2 0 0 gives three.
        assertEquals(1, mine("1 0 0").size());

        say(host.playerSource, "/veinminer tools add item.minecraft.iron_pickaxe");
        assertTrue(saved().getAsJsonArray("allowedTools").toString().contains("\"item.minecraft.iron_pickaxe\""));
        assertEquals(3, mine("2 0 0").size());
    }

    @Test
    void settingsShowAndChangeTheGeneralSettings() throws Exception {
        say(host.playerSource, "/veinminer settings maxblocks 3");
        say(host.playerSource, "/veinminer settings cooldown set 9");
        say(host.playerSource, "/veinminer settings cooldown enable");
        say(host.playerSource, "/veinminer settings blockpertool");

        // The show command lists max blocks, the cooldown flag and the cooldown time in that
        // order; the per-tool flag is checked only in the file.
        assertEquals(List.of("Max Blocks: 3", "Cooldown Enabled: true", "Cooldown Time: 9 seconds"),
                say(host.playerSource, "/veinminer settings"));
        JsonObject config = saved();
        assertEquals(3, config.get("maxBlocks").getAsInt());
        assertEquals(9, config.get("cooldownSeconds").getAsInt());
        assertTrue(config.get("cooldownEnabled").getAsBoolean());
        assertTrue(config.get("blocksPerTool").getAsBoolean());
        say(host.playerSource, "/veinminer settings cooldown disable");
        assertFalse(saved().get("cooldownEnabled").getAsBoolean());
    }

    @Test
    void blockPerToolListsAreSaved() throws Exception {
        say(host.playerSource, "/veinminer blockpertool tool add item.minecraft.iron_axe");
        say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_axe add block.minecraft.iron_ore");

        assertEquals("[\"block.minecraft.iron_ore\"]",
                saved().getAsJsonObject("allowedBlocksPerTool").get("item.minecraft.iron_axe").toString());
        assertEquals(List.of("Blocks for tool item.minecraft.iron_axe:", "- block.minecraft.iron_ore"),
                say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_axe list"));
        assertTrue(say(host.playerSource, "/veinminer blockpertool tool list").contains("- item.minecraft.iron_axe"));
        // Removing the last block leaves the tool's key with an empty array; only removing the
        // tool drops the key.
        say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_axe remove block.minecraft.iron_ore");
        assertEquals("[]", saved().getAsJsonObject("allowedBlocksPerTool").get("item.minecraft.iron_axe").toString());
        say(host.playerSource, "/veinminer blockpertool tool remove item.minecraft.iron_axe");
        assertFalse(saved().getAsJsonObject("allowedBlocksPerTool").has("item.minecraft.iron_axe"));
    }

    @Test
    void particleSettingsAreSaved() throws Exception {
        say(host.playerSource, "/veinminer particles disable");
        say(host.playerSource, "/veinminer particles setcolor 10 20 30");
        say(host.playerSource, "/veinminer particles setduration 40");

        JsonObject config = saved();
        assertFalse(config.get("enableParticleOutline").getAsBoolean());
        assertEquals(List.of(10, 20, 30), List.of(config.get("particleRed").getAsInt(),
                config.get("particleGreen").getAsInt(), config.get("particleBlue").getAsInt()));
        assertEquals(40, config.get("particleDurationTicks").getAsInt());
        say(host.playerSource, "/veinminer particles enable");
        assertTrue(saved().get("enableParticleOutline").getAsBoolean());
    }

    @Test
    void toggleTurnsThePlayersOwnVeinMiningOffAndOn() throws Exception {
        // The reset clears the veinminer toggles, so the first toggle turns the player's flag from
        // its enabled default to disabled.
        assertEquals(List.of("Veinminer is now disabled."), say(host.playerSource, "/veinminer toggle"));
        host.run("sneak");
        assertEquals(1, mine("1 0 0").size());

        assertEquals(List.of("Veinminer is now enabled."), say(host.playerSource, "/veinminer toggle"));
        // With 1 0 0 broken on its own, the vein reached from 2 0 0 is three blocks.
        assertEquals(3, mine("2 0 0").size());
    }

    @Test
    void toggleParticlesFlipsThePlayersOwnFlag() {
        // With no entry the particles flag reads as enabled, so one toggle turns it off.
        assertEquals(List.of("Particles is now disabled for you."), say(host.playerSource, "/veinminer toggleparticles"));
        assertFalse(PlayerDataManager.isParticlesEnabled(host.player));
    }

    @Test
    void itemInHandShowsTheEntryKeyAndName() {
        List<String> lines = say(host.playerSource, "/veinminer itemInHand");

        // The second of the three lines is in the key form that the block and tool lists hold.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).contains("iron_pickaxe"));
        assertEquals("item.minecraft.iron_pickaxe", lines.get(1));
    }
}
