/*
 * Installs LuckPermsStandIn with the player's nodes; after that, vein mining and each command node
 * check those nodes, while sources without a player go by op level instead.
 */
package com.ellevio.veinminermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import examplehost.LuckPermsStandIn;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

/** Job 6: LuckPerms nodes gate vein mining and each command; the console needs op level 2. */
class PermissionsTest extends HostTest {
    static void grant(String... nodes) throws Exception {
        LuckPermsStandIn.install(host.player.method_5667(), List.of(nodes));
        // The started event is fired again after each install, so the mod reads the nodes just
        // installed.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);
    }

    @Test
    void veinMiningNeedsVeinminerUse() throws Exception {
        grant("veinminer.use");
        host.run("sneak");
        assertEquals(5, mine("1 0 0").size());

        host.buildWorld();
        grant("veinminer.toggle");
        // veinminer.toggle alone lacks veinminer.use, so the sneaking break stays at one block and
        // the player is told why.
        assertEquals(1, mine("1 0 0").size());
        assertEquals(List.of("You do not have permission to use Veinminer!"), host.player.messages);
    }

    @Test
    void aCommandNeedsEveryNodeOnItsPath() throws Exception {
        // veinminer.blocks.add covers the leaf but not the blocks node above it, which
        // veinminer.blocks.* does pass.
        grant("veinminer.use", "veinminer.blocks.add");
        assertThrows(CommandSyntaxException.class,
                () -> host.dispatcher.execute("veinminer blocks add block.minecraft.stone", host.playerSource));

        grant("veinminer.use", "veinminer.blocks.*");
        assertEquals(List.of("Block block.minecraft.stone added to Veinminer."),
                say(host.playerSource, "/veinminer blocks add block.minecraft.stone"));

        // Without veinminer.use even blocks list is refused, though blocks.* covers it.
        grant("veinminer.blocks.*");
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("veinminer blocks list", host.playerSource));
    }

    @Test
    void theConsoleNeedsOpLevelTwo() throws Exception {
        // The same source with no player is refused at level 1 and runs reload at level 2.
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("veinminer reload", new class_2168(null, 1)));
        assertEquals(1, host.dispatcher.execute("veinminer reload", new class_2168(null, 2)));
    }
}
