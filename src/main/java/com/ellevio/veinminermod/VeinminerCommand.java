/*
 * Registers the /veinminer command tree with Brigadier and implements each subcommand as a static
 * handler that reads or edits the shared VeinminerMod.CONFIG object. register builds three trees
 * under the same veinminer literal: the main one (help, reload, blocks, tools, settings), one for
 * the per-tool block map, and one for the per-player toggle. Every node's requires predicate goes
 * through hasPermission, which asks VeinminerMod.hasPermission for class_3222 sources and falls
 * back to method_9259(2) for any other source. Editing handlers change CONFIG and call
 * CONFIG.save() right after each change, while toggleVeinminer only touches the in-memory
 * VeinminerMod.playerVeinminerToggles map. Every handler returns 1, whether or not anything
 * changed.
 */
package com.ellevio.veinminermod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.ellevio.veinminermod.init.ConfigInit;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class VeinminerCommand {
    /**
     * Gates the root veinminer literal, so every path through the tree, help included, needs this
     * permission first.
     */
    private static final String PERMISSION_USE = "veinminer.use";
    private static final String PERMISSION_RELOAD = "veinminer.reload";
    private static final String PERMISSION_BLOCKS_MANAGE = "veinminer.blocks.manage";
    private static final String PERMISSION_BLOCKS_ADD = "veinminer.blocks.add";
    private static final String PERMISSION_BLOCKS_REMOVE = "veinminer.blocks.remove";
    private static final String PERMISSION_BLOCKS_LIST = "veinminer.blocks.list";
    /**
     * The .* strings are tested here as separate alternatives in each OR chain, next to the
     * specific permission, so holding veinminer.blocks.* is enough for any blocks subcommand as
     * long as VeinminerMod.hasPermission reports that exact string as held.
     */
    private static final String PERMISSION_BLOCKS_ALL = "veinminer.blocks.*";
    private static final String PERMISSION_TOOLS_MANAGE = "veinminer.tools.manage";
    private static final String PERMISSION_TOOLS_ADD = "veinminer.tools.add";
    private static final String PERMISSION_TOOLS_REMOVE = "veinminer.tools.remove";
    private static final String PERMISSION_TOOLS_LIST = "veinminer.tools.list";
    private static final String PERMISSION_TOOLS_ALL = "veinminer.tools.*";
    private static final String PERMISSION_SETTINGS_MANAGE = "veinminer.settings.manage";
    /**
     * Gates the root-level blockpertool literal that edits the per-tool map, not the settings
     * blockpertool literal that flips the on/off flag.
     */
    private static final String PERMISSION_BLOCKPERTOOL_MANAGE = "veinminer.blockpertool.manage";
    private static final String PERMISSION_BLOCKPERTOOL_BLOCKS_ADD = "veinminer.blockpertool.blocks.add";
    private static final String PERMISSION_BLOCKPERTOOL_BLOCKS_REMOVE = "veinminer.blockpertool.blocks.remove";
    private static final String PERMISSION_BLOCKPERTOOL_BLOCKS_LIST = "veinminer.blockpertool.blocks.list";
    private static final String PERMISSION_BLOCKPERTOOL_BLOCKS_ALL = "veinminer.blockpertool.blocks.*";
    private static final String PERMISSION_BLOCKPERTOOL_TOOLS_ADD = "veinminer.blockpertool.tools.add";
    private static final String PERMISSION_BLOCKPERTOOL_TOOLS_REMOVE = "veinminer.blockpertool.tools.remove";
    private static final String PERMISSION_BLOCKPERTOOL_TOOLS_LIST = "veinminer.blockpertool.tools.list";
    private static final String PERMISSION_BLOCKPERTOOL_TOOLS_ALL = "veinminer.blockpertool.tools.*";
    private static final String PERMISSION_TOGGLE = "veinminer.toggle";
    /**
     * Accepted as an alternative on every node below the root, but the root itself checks only
     * PERMISSION_USE.
     */
    private static final String PERMISSION_ALL = "veinminer.*";

    /**
     * Brigadier checks requires on each node it walks through, so the checks stack. For example,
     * /veinminer blocks add stone needs veinminer.use, then one of blocks.manage, blocks.* or
     * veinminer.*, then one of blocks.add, blocks.* or veinminer.*. A player holding only
     * veinminer.use and veinminer.blocks.add is stopped at the blocks node and never reaches add.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("veinminer")
                        .requires(source -> hasPermission(source, PERMISSION_USE))
                        .executes(context -> showHelp(context.getSource()))
                        .then(class_2170.method_9247("help")
                                .executes(context -> showHelp(context.getSource()))
                        )
                        .then(class_2170.method_9247("reload")
                                .requires(source -> hasPermission(source, PERMISSION_RELOAD) ||
                                        hasPermission(source, PERMISSION_ALL))
                                .executes(context -> reloadConfig(context.getSource()))
                        )
                        .then(class_2170.method_9247("blocks")
                                .requires(source -> hasPermission(source, PERMISSION_BLOCKS_MANAGE) ||
                                        hasPermission(source, PERMISSION_BLOCKS_ALL) ||
                                        hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9247("add")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKS_ADD) ||
                                                hasPermission(source, PERMISSION_BLOCKS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("block", StringArgumentType.word())
                                                .executes(VeinminerCommand::addBlock)
                                        )
                                )
                                .then(class_2170.method_9247("remove")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKS_REMOVE) ||
                                                hasPermission(source, PERMISSION_BLOCKS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("block", StringArgumentType.word())
                                                .executes(VeinminerCommand::removeBlock)
                                        )
                                )
                                .then(class_2170.method_9247("list")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKS_LIST) ||
                                                hasPermission(source, PERMISSION_BLOCKS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .executes(context -> listBlocks(context.getSource()))
                                )
                        )
                        .then(class_2170.method_9247("tools")
                                .requires(source -> hasPermission(source, PERMISSION_TOOLS_MANAGE) ||
                                        hasPermission(source, PERMISSION_TOOLS_ALL) ||
                                        hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9247("add")
                                        .requires(source -> hasPermission(source, PERMISSION_TOOLS_ADD) ||
                                                hasPermission(source, PERMISSION_TOOLS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                .executes(VeinminerCommand::addTool)
                                        )
                                )
                                .then(class_2170.method_9247("remove")
                                        .requires(source -> hasPermission(source, PERMISSION_TOOLS_REMOVE) ||
                                                hasPermission(source, PERMISSION_TOOLS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                .executes(VeinminerCommand::removeTool)
                                        )
                                )
                                .then(class_2170.method_9247("list")
                                        .requires(source -> hasPermission(source, PERMISSION_TOOLS_LIST) ||
                                                hasPermission(source, PERMISSION_TOOLS_ALL) ||
                                                hasPermission(source, PERMISSION_ALL))
                                        .executes(context -> listTools(context.getSource()))
                                )
                        )
                        .then(class_2170.method_9247("settings")
                                .requires(source -> hasPermission(source, PERMISSION_SETTINGS_MANAGE) ||
                                        hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9247("blockpertool")
                                        .executes(context -> toggleBlockPerTool(context.getSource()))
                                )
                                .then(class_2170.method_9247("cooldown")
                                        .then(class_2170.method_9247("enable")
                                                .executes(context -> enableCooldown(context.getSource(), true))
                                        )
                                        .then(class_2170.method_9247("disable")
                                                .executes(context -> enableCooldown(context.getSource(), false))
                                        )
                                        .then(class_2170.method_9247("set")
                                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1))
                                                        .executes(context -> setCooldown(context.getSource(),
                                                                IntegerArgumentType.getInteger(context, "seconds")))
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("maxblocks")
                                        .then(class_2170.method_9244("number", IntegerArgumentType.integer(1))
                                                .executes(context -> setMaxBlocks(context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "number")))
                                        )
                                )
                                .executes(context -> showSettings(context.getSource()))
                        )
        );

        // Brigadier merges a literal with the same name into the existing root child and adds
        // these children to it, so blockpertool ends up beside blocks and tools under the one
        // veinminer node, behind the root's use check.
        dispatcher.register(
                class_2170.method_9247("veinminer")
                        .then(class_2170.method_9247("blockpertool")
                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_MANAGE) ||
                                        hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9247("blocks")
                                        .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                .then(class_2170.method_9247("add")
                                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ADD) ||
                                                                hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL) ||
                                                                hasPermission(source, PERMISSION_ALL))
                                                        .then(class_2170.method_9244("block", StringArgumentType.word())
                                                                .executes(context -> addBlockPerTool(context.getSource(),
                                                                        StringArgumentType.getString(context, "tool"),
                                                                        StringArgumentType.getString(context, "block")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("remove")
                                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_REMOVE) ||
                                                                hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL) ||
                                                                hasPermission(source, PERMISSION_ALL))
                                                        .then(class_2170.method_9244("block", StringArgumentType.word())
                                                                .executes(context -> removeBlockPerTool(context.getSource(),
                                                                        StringArgumentType.getString(context, "tool"),
                                                                        StringArgumentType.getString(context, "block")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("list")
                                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_LIST) ||
                                                                hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL) ||
                                                                hasPermission(source, PERMISSION_ALL))
                                                        .executes(context -> listBlocksPerTool(context.getSource(),
                                                                StringArgumentType.getString(context, "tool")))
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("tool")
                                        .then(class_2170.method_9247("add")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ADD) ||
                                                        hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL) ||
                                                        hasPermission(source, PERMISSION_ALL))
                                                .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                        .executes(context -> addToolPerTool(context.getSource(),
                                                                StringArgumentType.getString(context, "tool")))
                                                )
                                        )
                                        .then(class_2170.method_9247("remove")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_REMOVE) ||
                                                        hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL) ||
                                                        hasPermission(source, PERMISSION_ALL))
                                                .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                        .executes(context -> removeToolPerTool(context.getSource(),
                                                                StringArgumentType.getString(context, "tool")))
                                                )
                                        )
                                        .then(class_2170.method_9247("list")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_LIST) ||
                                                        hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL) ||
                                                        hasPermission(source, PERMISSION_ALL))
                                                .executes(context -> listToolsPerTool(context.getSource()))
                                        )
                                )
                        )
        );

        // A third merge into the same root. It adds toggle, which needs its own permission in
        // addition to veinminer.use.
        dispatcher.register(
                class_2170.method_9247("veinminer")
                        .then(class_2170.method_9247("toggle")
                                .requires(source -> hasPermission(source, PERMISSION_TOGGLE) || hasPermission(source, PERMISSION_ALL))
                                .executes(context -> toggleVeinminer(context.getSource()))
                        )
        );
    }

    /**
     * For any source that is not a class_3222, the permission string is ignored. Each OR chain
     * then repeats the same method_9259(2) call, so a non-player source that passes it reaches
     * every subcommand and one that fails reaches none.
     */
    private static boolean hasPermission(class_2168 source, String permission) {
        if (source.method_9228() instanceof class_3222 player) {
            return VeinminerMod.hasPermission(player, permission);
        }
        return source.method_9259(2);
    }

    /**
     * getOrDefault(player, true) treats a player with no entry as enabled. The first run stores
     * false and reports disabled, and the second stores true. The map is keyed by the class_3222
     * object and is not written through CONFIG.save here. A non-player gets a reply through
     * method_9213 and the method still returns 1.
     */
    private static int toggleVeinminer(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            boolean currentState = VeinminerMod.playerVeinminerToggles.getOrDefault(player, true);
            boolean newState = !currentState;
            VeinminerMod.playerVeinminerToggles.put(player, newState);
            source.method_9226(() -> class_2561.method_43470("Veinminer is now " + (newState ? "enabled" : "disabled") + " for you."), true);
        } else {
            source.method_9213(class_2561.method_43470("This command can only be used by players."));
        }

        return 1;
    }

    private static int toggleBlockPerTool(class_2168 source) {
        // The flag is flipped and saved before the reply, which reads it back, so the message
        // matches the stored value.
        VeinminerMod.CONFIG.blocksPerTool = !VeinminerMod.CONFIG.blocksPerTool;
        VeinminerMod.CONFIG.save();
        source.method_9226(() -> class_2561.method_43470("BlockPerTool is now " + (VeinminerMod.CONFIG.blocksPerTool ? "enabled" : "disabled")), true);
        return 1;
    }

    /**
     * For an unknown tool, computeIfAbsent stores a new empty set, so adding a block also
     * registers the tool. A fresh set always accepts the block, so creating an entry always leads
     * to a save. A duplicate block on an existing tool changes nothing and skips the save.
     */
    private static int addBlockPerTool(class_2168 source, String tool, String block) {
        Set<String> toolBlocks = VeinminerMod.CONFIG.allowedBlocksPerTool.computeIfAbsent(tool, k -> new HashSet<>());
        if (toolBlocks.add(block)) {
            VeinminerMod.CONFIG.save();
            // true is passed after a change and false for duplicate or lookup replies, the same
            // split every handler in this class uses.
            source.method_9226(() -> class_2561.method_43470("Block " + block + " added for tool " + tool + "."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Block " + block + " is already in the list for tool " + tool + "."), false);
        }
        return 1;
    }

    /**
     * The null check covers a tool with no entry, and short-circuiting keeps remove from running
     * on null. Removing the last block leaves an empty set under the tool, which listToolsPerTool
     * still shows until removeToolPerTool drops it.
     */
    private static int removeBlockPerTool(class_2168 source, String tool, String block) {
        Set<String> toolBlocks = VeinminerMod.CONFIG.allowedBlocksPerTool.get(tool);
        if (toolBlocks != null && toolBlocks.remove(block)) {
            VeinminerMod.CONFIG.save();
            source.method_9226(() -> class_2561.method_43470("Block " + block + " removed from tool " + tool + "."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Block " + block + " is not in the list for tool " + tool + "."), false);
        }
        return 1;
    }

    /**
     * A missing tool and a tool with an empty set get the same reply. Otherwise a header is sent,
     * then one message per block, in whatever order the set's iterator yields.
     */
    private static int listBlocksPerTool(class_2168 source, String tool) {
        Set<String> toolBlocks = VeinminerMod.CONFIG.allowedBlocksPerTool.get(tool);
        if (toolBlocks == null || toolBlocks.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No blocks are currently added for tool " + tool + "."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Blocks for tool " + tool + ":"), false);
            toolBlocks.forEach(block -> source.method_9226(() -> class_2561.method_43470("- " + block), false));
        }
        return 1;
    }

    /**
     * Uses containsKey rather than computeIfAbsent so it can report a duplicate. Re-adding a known
     * tool leaves its existing block set untouched.
     */
    private static int addToolPerTool(class_2168 source, String tool) {
        if (VeinminerMod.CONFIG.allowedBlocksPerTool.containsKey(tool)) {
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " is already in the list."), false);
        } else {
            VeinminerMod.CONFIG.allowedBlocksPerTool.put(tool, new HashSet<>());
            VeinminerMod.CONFIG.save();
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " added to the allowedBlocksPerTool list."), true);
        }
        return 1;
    }

    /**
     * remove returns the previous set, so one call both tests for presence and drops the tool
     * along with all its blocks. A null return means the tool had no entry, and nothing is saved.
     */
    private static int removeToolPerTool(class_2168 source, String tool) {
        if (VeinminerMod.CONFIG.allowedBlocksPerTool.remove(tool) != null) {
            VeinminerMod.CONFIG.save();
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " removed from the allowedBlocksPerTool list."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * Lists every key, including tools whose block set is empty, one message per tool after the
     * header.
     */
    private static int listToolsPerTool(class_2168 source) {
        if (VeinminerMod.CONFIG.allowedBlocksPerTool.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No tools are currently added to the allowedBlocksPerTool list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Tools in allowedBlocksPerTool:"), false);
            VeinminerMod.CONFIG.allowedBlocksPerTool.keySet().forEach(tool -> source.method_9226(() -> class_2561.method_43470("- " + tool), false));
        }
        return 1;
    }

    /**
     * Shared by the bare /veinminer command and /veinminer help. Every line passes false, like the
     * other read-only replies.
     */
    private static int showHelp(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("/veinminer help - Show this help message"), false);
        source.method_9226(() -> class_2561.method_43470("/veinminer reload - Reload the Veinminer configuration"), false);
        source.method_9226(() -> class_2561.method_43470("/veinminer blocks - Add, Remove, and List blocks"), false);
        source.method_9226(() -> class_2561.method_43470("/veinminer tools - Add, Remove, and List tools"), false);
        source.method_9226(() -> class_2561.method_43470("/veinminer settings - Cooldown On/Off, Max Blocks, and More"), false);
        return 1;
    }

    /**
     * Re-reads the file into CONFIG; save() is not called. The handlers in this class all save
     * right after each change.
     */
    private static int reloadConfig(class_2168 source) {
        ConfigInit.load();
        // Passes true, like the handlers that change state.
        source.method_9226(() -> class_2561.method_43470("Veinminer configuration reloaded."), true);
        return 1;
    }

    /**
     * The value is already at least 1 from integer(1). There is no upper bound here, so 100000 is
     * stored and saved as given.
     */
    private static int setMaxBlocks(class_2168 source, int maxBlocks) {
        VeinminerMod.CONFIG.maxBlocks = maxBlocks;
        VeinminerMod.CONFIG.save();
        source.method_9226(() -> class_2561.method_43470("Max blocks set to " + maxBlocks), true);
        return 1;
    }

    /**
     * Shared by the enable and disable literals. It sets the flag rather than flipping it, so a
     * repeated enable still saves and replies. cooldownSeconds is untouched, so disabling keeps
     * the stored time for the next enable.
     */
    private static int enableCooldown(class_2168 source, boolean enabled) {
        VeinminerMod.CONFIG.cooldownEnabled = enabled;
        VeinminerMod.CONFIG.save();
        source.method_9226(() -> class_2561.method_43470("Cooldown is now " + (enabled ? "enabled" : "disabled")), true);
        return 1;
    }

    /**
     * Only the time changes. Setting it while cooldownEnabled is false stores the value without
     * turning the cooldown on.
     */
    private static int setCooldown(class_2168 source, int seconds) {
        VeinminerMod.CONFIG.cooldownSeconds = seconds;
        VeinminerMod.CONFIG.save();
        source.method_9226(() -> class_2561.method_43470("Cooldown time set to " + seconds + " seconds"), true);
        return 1;
    }

    /**
     * Registered as a method reference, so it reads the "block" argument from the context itself.
     * The contains check keeps duplicates out whatever collection type allowedBlocks is, and save
     * runs only when a block was actually added.
     */
    private static int addBlock(CommandContext<class_2168> context) {
        String block = StringArgumentType.getString(context, "block");
        if (VeinminerMod.CONFIG.allowedBlocks.contains(block)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " is already in the list."), false);
        } else {
            VeinminerMod.CONFIG.allowedBlocks.add(block);
            VeinminerMod.CONFIG.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " added to Veinminer."), true);
        }
        return 1;
    }

    /**
     * Relies on remove's boolean result. A block that is not present causes no save and gets a
     * false-flagged reply.
     */
    private static int removeBlock(CommandContext<class_2168> context) {
        String block = StringArgumentType.getString(context, "block");
        if (VeinminerMod.CONFIG.allowedBlocks.remove(block)) {
            VeinminerMod.CONFIG.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " removed from Veinminer."), true);
        } else {
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * An empty list gets a single message. Otherwise a header is followed by one message per
     * block, in the collection's own iteration order.
     */
    private static int listBlocks(class_2168 source) {
        if (VeinminerMod.CONFIG.allowedBlocks.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No blocks are currently added to the Veinminer list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Allowed blocks:"), false);
            VeinminerMod.CONFIG.allowedBlocks.forEach(block -> source.method_9226(() -> class_2561.method_43470("- " + block), false));
        }
        return 1;
    }

    /**
     * Same flow as addBlock, applied to allowedTools with the "tool" argument.
     */
    private static int addTool(CommandContext<class_2168> context) {
        String tool = StringArgumentType.getString(context, "tool");
        if (VeinminerMod.CONFIG.allowedTools.contains(tool)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " is already in the list."), false);
        } else {
            VeinminerMod.CONFIG.allowedTools.add(tool);
            VeinminerMod.CONFIG.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " added to Veinminer."), true);
        }
        return 1;
    }

    /**
     * Same flow as removeBlock, applied to allowedTools. Only a successful removal triggers a
     * save.
     */
    private static int removeTool(CommandContext<class_2168> context) {
        String tool = StringArgumentType.getString(context, "tool");
        if (VeinminerMod.CONFIG.allowedTools.remove(tool)) {
            VeinminerMod.CONFIG.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " removed from Veinminer."), true);
        } else {
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * Same output shape as listBlocks, reading allowedTools.
     */
    private static int listTools(class_2168 source) {
        if (VeinminerMod.CONFIG.allowedTools.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No tools are currently added to the Veinminer list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Allowed tools:"), false);
            VeinminerMod.CONFIG.allowedTools.forEach(tool -> source.method_9226(() -> class_2561.method_43470("- " + tool), false));
        }
        return 1;
    }

    /**
     * Reads the three values at call time, so the output reflects any edit or reload made just
     * before. Runs for a bare /veinminer settings.
     */
    private static int showSettings(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Max Blocks: " + VeinminerMod.CONFIG.maxBlocks), false);
        source.method_9226(() -> class_2561.method_43470("Cooldown Enabled: " + VeinminerMod.CONFIG.cooldownEnabled), false);
        source.method_9226(() -> class_2561.method_43470("Cooldown Time: " + VeinminerMod.CONFIG.cooldownSeconds + " seconds"), false);
        return 1;
    }
}
