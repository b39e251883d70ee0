/*
 * Sends bad or no-op command lines as the player or the console, then checks that the dispatcher
 * throws or answers with one fixed message, and that neither the config in memory nor the file
 * changes.
 */
package com.ellevio.veinminermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The command tree's refusals and the list commands' answers that change nothing. */
class CommandRulesTest extends HostTest {
    @Test
    void argumentsOutOfBoundsAndUnknownOrIncompleteCommandsAreRefused() {
        // Two lines carry numbers the argument bounds refuse, one has a word that is not an
        // integer, one has a literal the tree lacks, and the last stops at a node with no command.
        for (String command : List.of("veinminer settings maxblocks 0", "veinminer particles setcolor 0 0 256",
                "veinminer settings cooldown set x", "veinminer dig", "veinminer blocks add")) {
            assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute(command, host.playerSource), command);
        }
        // 64 is the default the reset loaded, so the refused maxblocks 0 left the config alone.
        assertEquals(64, VeinminerMod.CONFIG.maxBlocks);
    }

    @Test
    void duplicatesAndMissingEntriesAreAnsweredWithoutASave() throws Exception {
        // The file is rewritten as {} without a reload, so memory keeps the defaults, while any
        // save would replace this text; the last assertion rules that out.
        Files.writeString(CONFIG_FILE, "{}");

        // The defaults hold iron_ore and iron_pickaxe but not stone or iron_axe, so every add here
        // meets a duplicate and every remove meets a missing entry.
        assertEquals(List.of("Block block.minecraft.iron_ore is already in the list."),
                say(host.playerSource, "/veinminer blocks add block.minecraft.iron_ore"));
        assertEquals(List.of("Block block.minecraft.stone is not in the list."),
                say(host.playerSource, "/veinminer blocks remove block.minecraft.stone"));
        assertEquals(List.of("Tool item.minecraft.iron_pickaxe is already in the list."),
                say(host.playerSource, "/veinminer tools add item.minecraft.iron_pickaxe"));
        assertEquals(List.of("Tool item.minecraft.iron_axe is not in the list."),
                say(host.playerSource, "/veinminer tools remove item.minecraft.iron_axe"));
        assertEquals(List.of("Block block.minecraft.iron_ore is already in the list for tool item.minecraft.iron_pickaxe."),
                say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_pickaxe add block.minecraft.iron_ore"));
        assertEquals(List.of("Block block.minecraft.iron_ore is not in the list for tool item.minecraft.iron_axe."),
                say(host.playerSource, "/veinminer blockpertool blocks item.minecraft.iron_axe remove block.minecraft.iron_ore"));
        assertEquals(List.of("Tool item.minecraft.iron_pickaxe is already in the list."),
                say(host.playerSource, "/veinminer blockpertool tool add item.minecraft.iron_pickaxe"));
        assertEquals(List.of("Tool item.minecraft.iron_axe is not in the list."),
                say(host.playerSource, "/veinminer blockpertool tool remove item.minecraft.iron_axe"));
        assertEquals("{}", Files.readString(CONFIG_FILE));
    }

    @Test
    void onlyPlayersToggle() {
        // The console source has no player, so both toggles answer with an error message instead
        // of throwing.
        assertEquals(List.of("Error: This command can only be used by players."), say(host.console, "veinminer toggle"));
        assertEquals(List.of("Error: This command can only be used by players."), say(host.console, "veinminer toggleparticles"));
    }
}
