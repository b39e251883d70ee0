/*
 * Registers the veinminer command tree with a Brigadier dispatcher and implements the handlers its
 * nodes run. A command first passes parsing and every requires check on its path, each of which
 * goes through hasPermission. A static handler then reads or changes shared state: the ConfigInit
 * objects GENERAL, BLOCKS, TOOLS and BLOCKS_PER_TOOL, or the per-player flags in
 * PlayerDataManager. Handlers that change a ConfigInit object save it right after the change and
 * reply through method_9226 with true, while lists, help and unchanged outcomes pass false. Every
 * handler returns 1 whatever the outcome, and register has to run on the dispatcher before any of
 * these commands can be used.
 */
package com.ellevio.veinminermod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.ellevio.veinminermod.VeinminerMod;
import com.ellevio.veinminermod.dataManagement.PlayerDataManager;
import com.ellevio.veinminermod.init.ConfigInit;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Holds no instance state: every member is static. The data the commands read and write lives in
 * the ConfigInit objects and in PlayerDataManager, so a change made by one command is what the
 * next command sees, from any source.
 */
public class VeinminerCommand {
    /**
     * Node strings go to VeinminerMod.hasPermission for players. Non-player sources ignore them and
     * use the level check in hasPermission.
     */
    private static final String PERMISSION_USE = "veinminer.use";
    /**
     * Gates only the reload literal; a holder still needs veinminer.use to get past the root node
     * first.
     */
    private static final String PERMISSION_RELOAD = "veinminer.reload";
    private static final String PERMISSION_BLOCKS_MANAGE = "veinminer.blocks.manage";
    private static final String PERMISSION_BLOCKS_ADD = "veinminer.blocks.add";
    private static final String PERMISSION_BLOCKS_REMOVE = "veinminer.blocks.remove";
    private static final String PERMISSION_BLOCKS_LIST = "veinminer.blocks.list";
    /**
     * Each .* string is tested by hasPermission as an ordinary node name. Within this class it
     * reaches beyond one action only because every sibling requires ORs it in next to the specific
     * node, so blocks.* passes the blocks branch check and each of add, remove and list.
     */
    private static final String PERMISSION_BLOCKS_ALL = "veinminer.blocks.*";
    private static final String PERMISSION_TOOLS_MANAGE = "veinminer.tools.manage";
    private static final String PERMISSION_TOOLS_ADD = "veinminer.tools.add";
    private static final String PERMISSION_TOOLS_REMOVE = "veinminer.tools.remove";
    private static final String PERMISSION_TOOLS_LIST = "veinminer.tools.list";
    private static final String PERMISSION_TOOLS_ALL = "veinminer.tools.*";
    /**
     * Gates the whole settings branch, including the read-only showSettings. None of its children
     * adds a further check, so this node or veinminer.* unlocks maxblocks, cooldown and the
     * blockpertool switch together.
     */
    private static final String PERMISSION_SETTINGS_MANAGE = "veinminer.settings.manage";
    /**
     * Opens the blockpertool branch only. Every action below it still asks for its own node, its
     * blocks.* or tools.* group, or veinminer.*. There is no blockpertool.* string, so the manage
     * node never stands in for an action.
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
    /**
     * Gates the particles branch, which changes the server-wide particle fields in
     * ConfigInit.GENERAL. It plays no part in toggleparticles, which flips a per-player flag and
     * is gated only by veinminer.use.
     */
    private static final String PERMISSION_PARTICLES_MANAGE = "veinminer.particles.manage";
    private static final String PERMISSION_PARTICLES_ENABLE = "veinminer.particles.enable";
    private static final String PERMISSION_PARTICLES_DISABLE = "veinminer.particles.disable";
    private static final String PERMISSION_PARTICLES_SET_COLOR = "veinminer.particles.setcolor";
    private static final String PERMISSION_PARTICLES_SET_DURATION = "veinminer.particles.setduration";
    /**
     * Accepted by every requires in the tree except the root one, which tests veinminer.use alone.
     * So a player whose check passes for veinminer.* but not for veinminer.use still cannot reach
     * any branch.
     */
    private static final String PERMISSION_ALL = "veinminer.*";


    /**
     * Builds the command tree in five dispatcher.register calls on the same veinminer literal.
     * Integer arguments are range-checked by the parser before any handler runs: seconds, number
     * and duration must be at least 1 and each colour channel 0 to 255, so handlers never see 0 or
     * a negative there. String arguments use StringArgumentType.word(), which takes one unquoted
     * word. Bare /veinminer and /veinminer help both print the help text, and /veinminer settings
     * with no child prints the current settings.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // A source must pass every requires on the path to a node, not only the last one. Example:
        // blocks add needs veinminer.use, then blocks.manage, blocks.* or veinminer.*, then
        // blocks.add, blocks.* or veinminer.*. Holding blocks.add alone never reaches it. Settings
        // children have no checks of their own beyond settings.manage or veinminer.*. Reload takes
        // veinminer.reload or veinminer.*.
        dispatcher.register(class_2170.method_9247("veinminer")
                .requires(source -> hasPermission(source, PERMISSION_USE))
                .executes(context -> showHelp(context.getSource()))
                .then(class_2170.method_9247("help")
                        .executes(context -> showHelp(context.getSource()))
                )
                .then(class_2170.method_9247("reload")
                        .requires(source -> hasPermission(source, PERMISSION_RELOAD)
                                || hasPermission(source, PERMISSION_ALL))
                        .executes(context -> reloadConfig(context.getSource()))
                )
                .then(class_2170.method_9247("blocks")
                        .requires(source -> hasPermission(source, PERMISSION_BLOCKS_MANAGE)
                                || hasPermission(source, PERMISSION_BLOCKS_ALL)
                                || hasPermission(source, PERMISSION_ALL))
                        .then(class_2170.method_9247("add")
                                .requires(source -> hasPermission(source, PERMISSION_BLOCKS_ADD)
                                        || hasPermission(source, PERMISSION_BLOCKS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("block", StringArgumentType.word())
                                        .executes(VeinminerCommand::addBlock)
                                )
                        )
                        .then(class_2170.method_9247("remove")
                                .requires(source -> hasPermission(source, PERMISSION_BLOCKS_REMOVE)
                                        || hasPermission(source, PERMISSION_BLOCKS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("block", StringArgumentType.word())
                                        .executes(VeinminerCommand::removeBlock)
                                )
                        )
                        .then(class_2170.method_9247("list")
                                .requires(source -> hasPermission(source, PERMISSION_BLOCKS_LIST)
                                        || hasPermission(source, PERMISSION_BLOCKS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .executes(context -> listBlocks(context.getSource()))
                        )
                )
                .then(class_2170.method_9247("tools")
                        .requires(source -> hasPermission(source, PERMISSION_TOOLS_MANAGE)
                                || hasPermission(source, PERMISSION_TOOLS_ALL)
                                || hasPermission(source, PERMISSION_ALL))
                        .then(class_2170.method_9247("add")
                                .requires(source -> hasPermission(source, PERMISSION_TOOLS_ADD)
                                        || hasPermission(source, PERMISSION_TOOLS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("tool", StringArgumentType.word())
                                        .executes(VeinminerCommand::addTool)
                                )
                        )
                        .then(class_2170.method_9247("remove")
                                .requires(source -> hasPermission(source, PERMISSION_TOOLS_REMOVE)
                                        || hasPermission(source, PERMISSION_TOOLS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("tool", StringArgumentType.word())
                                        .executes(VeinminerCommand::removeTool)
                                )
                        )
                        .then(class_2170.method_9247("list")
                                .requires(source -> hasPermission(source, PERMISSION_TOOLS_LIST)
                                        || hasPermission(source, PERMISSION_TOOLS_ALL)
                                        || hasPermission(source, PERMISSION_ALL))
                                .executes(context -> listTools(context.getSource()))
                        )
                )
                .then(class_2170.method_9247("settings")
                        .requires(source -> hasPermission(source, PERMISSION_SETTINGS_MANAGE)
                                || hasPermission(source, PERMISSION_ALL))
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

        // Registering veinminer again merges into the node created above: Brigadier keeps the
        // existing literal with its veinminer.use check and help executor, and only adds the new
        // children, so this branch and the later ones are still gated by veinminer.use. The blocks
        // literal and the tool argument carry no check, so after blockpertool.manage the action
        // node decides. For example, blocks pickaxe add stone needs blockpertool.blocks.add,
        // blockpertool.blocks.* or veinminer.*. The blockpertool and tool literals have no
        // executor, so typing them without an action is rejected as incomplete.
        dispatcher.register(class_2170.method_9247("veinminer")
                .then(class_2170.method_9247("blockpertool")
                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_MANAGE)
                                || hasPermission(source, PERMISSION_ALL))
                        .then(class_2170.method_9247("blocks")
                                .then(class_2170.method_9244("tool", StringArgumentType.word())
                                        .then(class_2170.method_9247("add")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ADD)
                                                        || hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL)
                                                        || hasPermission(source, PERMISSION_ALL))
                                                .then(class_2170.method_9244("block", StringArgumentType.word())
                                                        .executes(context -> addBlockPerTool(
                                                                context.getSource(),
                                                                StringArgumentType.getString(context, "tool"),
                                                                StringArgumentType.getString(context, "block")
                                                        ))
                                                )
                                        )
                                        .then(class_2170.method_9247("remove")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_REMOVE)
                                                        || hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL)
                                                        || hasPermission(source, PERMISSION_ALL))
                                                .then(class_2170.method_9244("block", StringArgumentType.word())
                                                        .executes(context -> removeBlockPerTool(
                                                                context.getSource(),
                                                                StringArgumentType.getString(context, "tool"),
                                                                StringArgumentType.getString(context, "block")
                                                        ))
                                                )
                                        )
                                        .then(class_2170.method_9247("list")
                                                .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_LIST)
                                                        || hasPermission(source, PERMISSION_BLOCKPERTOOL_BLOCKS_ALL)
                                                        || hasPermission(source, PERMISSION_ALL))
                                                .executes(context -> listBlocksPerTool(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "tool")
                                                ))
                                        )
                                )
                        )
                        .then(class_2170.method_9247("tool")
                                .then(class_2170.method_9247("add")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ADD)
                                                || hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL)
                                                || hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                .executes(context -> addToolPerTool(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "tool")
                                                ))
                                        )
                                )
                                .then(class_2170.method_9247("remove")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_REMOVE)
                                                || hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL)
                                                || hasPermission(source, PERMISSION_ALL))
                                        .then(class_2170.method_9244("tool", StringArgumentType.word())
                                                .executes(context -> removeToolPerTool(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "tool")
                                                ))
                                        )
                                )
                                .then(class_2170.method_9247("list")
                                        .requires(source -> hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_LIST)
                                                || hasPermission(source, PERMISSION_BLOCKPERTOOL_TOOLS_ALL)
                                                || hasPermission(source, PERMISSION_ALL))
                                        .executes(context -> listToolsPerTool(context.getSource()))
                                )
                        )
                )
        );
        // Each child here names its own node or veinminer.*; there is no particles.* node. Passing
        // the particles check alone is not enough to use any child.
        dispatcher.register(class_2170.method_9247("veinminer")
                .then(class_2170.method_9247("particles")
                        .requires(source -> hasPermission(source, PERMISSION_PARTICLES_MANAGE)
                                || hasPermission(source, PERMISSION_ALL))
                        .then(class_2170.method_9247("enable")
                                .requires(source -> hasPermission(source, PERMISSION_PARTICLES_ENABLE)
                                        || hasPermission(source, PERMISSION_ALL))
                                .executes(context -> toggleParticles(context.getSource(), true))
                        )
                        .then(class_2170.method_9247("disable")
                                .requires(source -> hasPermission(source, PERMISSION_PARTICLES_DISABLE)
                                        || hasPermission(source, PERMISSION_ALL))
                                .executes(context -> toggleParticles(context.getSource(), false))
                        )
                        .then(class_2170.method_9247("setcolor")
                                .requires(source -> hasPermission(source, PERMISSION_PARTICLES_SET_COLOR)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("red", IntegerArgumentType.integer(0, 255))
                                        .then(class_2170.method_9244("green", IntegerArgumentType.integer(0, 255))
                                                .then(class_2170.method_9244("blue", IntegerArgumentType.integer(0, 255))
                                                        .executes(context -> setParticleColor(
                                                                context.getSource(),
                                                                IntegerArgumentType.getInteger(context, "red"),
                                                                IntegerArgumentType.getInteger(context, "green"),
                                                                IntegerArgumentType.getInteger(context, "blue")
                                                        ))
                                                )
                                        )
                                )
                        )
                        .then(class_2170.method_9247("setduration")
                                .requires(source -> hasPermission(source, PERMISSION_PARTICLES_SET_DURATION)
                                        || hasPermission(source, PERMISSION_ALL))
                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                        .executes(context -> setParticleDuration(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "duration")
                                        ))
                                )
                        )
                )
        );
        // Toggle and toggleparticles add no requires of their own, so veinminer.use alone reaches
        // them. Both act on the calling player's own data in PlayerDataManager and turn away
        // non-player sources inside the handler rather than in the tree.
        dispatcher.register(class_2170.method_9247("veinminer")
                .then(class_2170.method_9247("toggle")
                        .executes(context -> toggleVeinminer(context.getSource()))
                )
                .then(class_2170.method_9247("toggleparticles")
                        .executes(context -> toggleParticles(context.getSource()))
                )
        );
        // itemInHand also has only the root veinminer.use check; its handler replies to player
        // sources and does nothing for others.
        dispatcher.register(class_2170.method_9247("veinminer")
                .then(class_2170.method_9247("itemInHand")
                        .executes(context -> item(context.getSource()))
                )
        );
    }

    /**
     * Sends three lines built from player.method_6047() back to the calling player: the string
     * form of method_41409(), the string from method_7876() on method_7909(), and the value of
     * method_7848() through String.valueOf. Non-player sources get no reply at all, yet the method
     * still returns 1 like every other handler.
     */
    private static int item(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            source.method_45068(class_2561.method_30163(player.method_6047().method_41409().toString()));
            source.method_45068(class_2561.method_30163(player.method_6047().method_7909().method_7876()));
            source.method_45068(class_2561.method_30163(String.valueOf(player.method_6047().method_7909().method_7848())));
        }
        return 1;
    }

    // Non-player sources fall back to operator permission level 2.
    private static boolean hasPermission(class_2168 source, String permission) {
        // Players are checked only through VeinminerMod.hasPermission and never fall back to the
        // level check below.
        if (source.method_9228() instanceof class_3222 player) {
            return VeinminerMod.hasPermission(player, permission);
        }
        return source.method_9259(2);
    }

    /**
     * Flips the caller's own veinminer flag by reading it and writing the negation. The message
     * uses the captured old value, so a currentState of false reports enabled. The true flag on
     * the reply matches the other state-changing handlers, while method_9213 carries the refusal
     * for non-player sources. Both branches return 1.
     */
    private static int toggleVeinminer(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            boolean currentState = PlayerDataManager.isVeinminerEnabled(player);
            PlayerDataManager.setVeinminerEnabled(player, !currentState);
            source.method_9226(() -> class_2561.method_43470("Veinminer is now " + (!currentState ? "enabled" : "disabled") + "."), true);
        } else {
            source.method_9213(class_2561.method_43470("This command can only be used by players."));
        }
        return 1;
    }

    /**
     * Per-player counterpart of the toggleParticles(source, boolean) overload further down. This
     * one flips the caller's flag in PlayerDataManager, while that one writes the server-wide
     * enableParticleOutline field. Overload resolution picks this version only for the
     * toggleparticles literal, which passes no boolean.
     */
    private static int toggleParticles(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            boolean currentState = PlayerDataManager.isParticlesEnabled(player);
            PlayerDataManager.setParticlesEnabled(player, !currentState);
            source.method_9226(() -> class_2561.method_43470("Particles is now " + (!currentState ? "enabled" : "disabled") + " for you."), true);
        } else {
            source.method_9213(class_2561.method_43470("This command can only be used by players."));
        }
        return 1;
    }

    /**
     * Inverts the global blocksPerTool switch and saves GENERAL before reporting. The message
     * reads the field after the flip, so it shows the new state, and running the command twice in
     * a row returns the switch to where it began. It does not touch the per-tool map, which keeps
     * its entries whichever way the switch is set.
     */
    private static int toggleBlockPerTool(class_2168 source) {
        ConfigInit.GENERAL.blocksPerTool = !ConfigInit.GENERAL.blocksPerTool;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("BlockPerTool is now " + (ConfigInit.GENERAL.blocksPerTool ? "enabled" : "disabled")), true);
        return 1;
    }

    /**
     * computeIfAbsent creates and stores an empty set for a tool not yet in the map, so adding a
     * block also adds the tool key. Set.add reports duplicates. For example, add pickaxe stone on
     * an empty map stores {stone} and saves; running it again finds stone present, skips the save
     * and replies with false.
     */
    private static int addBlockPerTool(class_2168 source, String tool, String block) {
        Set<String> toolBlocks = ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.computeIfAbsent(tool, k -> new HashSet<>());
        if (toolBlocks.add(block)) {
            ConfigInit.BLOCKS_PER_TOOL.save();
            source.method_9226(() -> class_2561.method_43470("Block " + block + " added for tool " + tool + "."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Block " + block + " is already in the list for tool " + tool + "."), false);
        }
        return 1;
    }

    /**
     * The null test short-circuits before remove, so an unknown tool gets the not-in-list reply
     * instead of an exception. Removing a tool's last block leaves its key mapped to an empty set:
     * the tool still appears in listToolsPerTool, and listBlocksPerTool then reports no blocks for
     * it. Only a successful removal triggers a save.
     */
    private static int removeBlockPerTool(class_2168 source, String tool, String block) {
        Set<String> toolBlocks = ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.get(tool);
        if (toolBlocks != null && toolBlocks.remove(block)) {
            ConfigInit.BLOCKS_PER_TOOL.save();
            source.method_9226(() -> class_2561.method_43470("Block " + block + " removed from tool " + tool + "."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Block " + block + " is not in the list for tool " + tool + "."), false);
        }
        return 1;
    }

    /**
     * An unknown tool and a tool with an empty set get the same reply. Otherwise a header goes
     * out, then one line per block, each through its own method_9226 call. For sets created by
     * this class, which are HashSets, the order of those lines is not defined.
     */
    private static int listBlocksPerTool(class_2168 source, String tool) {
        Set<String> toolBlocks = ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.get(tool);
        if (toolBlocks == null || toolBlocks.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No blocks are currently added for tool " + tool + "."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Blocks for tool " + tool + ":"), false);
            toolBlocks.forEach(block ->
                    source.method_9226(() -> class_2561.method_43470("- " + block), false)
            );
        }
        return 1;
    }

    /**
     * Checks containsKey first so an existing tool keeps its blocks, since an unconditional put of
     * a fresh empty set would replace them. A new tool starts with an empty set, which
     * addBlockPerTool then fills.
     */
    private static int addToolPerTool(class_2168 source, String tool) {
        if (ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.containsKey(tool)) {
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " is already in the list."), false);
        } else {
            ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.put(tool, new HashSet<>());
            ConfigInit.BLOCKS_PER_TOOL.save();
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " added to the allowedBlocksPerTool list."), true);
        }
        return 1;
    }

    /**
     * Map.remove both deletes and reports: it returns the tool's set, or null when the tool was
     * absent, so one lookup decides between saving and the not-in-list reply. Removing a tool also
     * drops every block listed for it.
     */
    private static int removeToolPerTool(class_2168 source, String tool) {
        if (ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.remove(tool) != null) {
            ConfigInit.BLOCKS_PER_TOOL.save();
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " removed from the allowedBlocksPerTool list."), true);
        } else {
            source.method_9226(() -> class_2561.method_43470("Tool " + tool + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * Lists only the tool keys of the per-tool map, never their blocks; a tool whose set is empty
     * still appears here.
     */
    private static int listToolsPerTool(class_2168 source) {
        if (ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No tools are currently added to the allowedBlocksPerTool list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Tools in allowedBlocksPerTool:"), false);
            ConfigInit.BLOCKS_PER_TOOL.allowedBlocksPerTool.keySet().forEach(tool ->
                    source.method_9226(() -> class_2561.method_43470("- " + tool), false)
            );
        }
        return 1;
    }


    /**
     * Prints five fixed lines through method_9226 with false. It does not check which branches the
     * caller can reach, so it names reload, blocks, tools and settings even to a source that holds
     * only veinminer.use. The blockpertool, particles, toggle and itemInHand branches are not
     * mentioned.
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
     * Calls ConfigInit.load to reread the configuration, then reports with true. Each mutating
     * handler here saves right after changing a field, so no change made through these commands is
     * still waiting to be written when load runs.
     */
    private static int reloadConfig(class_2168 source) {
        ConfigInit.load();
        source.method_9226(() -> class_2561.method_43470("Veinminer configuration reloaded."), true);
        return 1;
    }

    /**
     * The parser has already enforced number of at least 1, so the value is stored as given and
     * saved at once; for example, settings maxblocks 64 stores 64.
     */
    private static int setMaxBlocks(class_2168 source, int maxBlocks) {
        ConfigInit.GENERAL.maxBlocks = maxBlocks;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Max blocks set to " + maxBlocks), true);
        return 1;
    }

    /**
     * Sets cooldownEnabled directly rather than flipping it, so running enable twice leaves it
     * enabled. cooldownSeconds is untouched; the two settings are changed independently.
     */
    private static int enableCooldown(class_2168 source, boolean enabled) {
        ConfigInit.GENERAL.cooldownEnabled = enabled;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Cooldown is now " + (enabled ? "enabled" : "disabled")), true);
        return 1;
    }

    /**
     * Stores the seconds value, at least 1 by the parser, without touching cooldownEnabled, so
     * setting a time does not turn the cooldown on.
     */
    private static int setCooldown(class_2168 source, int seconds) {
        ConfigInit.GENERAL.cooldownSeconds = seconds;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Cooldown time set to " + seconds + " seconds"), true);
        return 1;
    }

    /**
     * Reads the block argument from the context because this handler is bound by method reference.
     * contains is checked before add, so a duplicate skips the save and gets a reply with false;
     * only a real insertion saves BLOCKS.
     */
    private static int addBlock(CommandContext<class_2168> context) {
        String block = StringArgumentType.getString(context, "block");
        if (ConfigInit.BLOCKS.allowedBlocks.contains(block)){
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " is already in the list."), false);
        } else {
            ConfigInit.BLOCKS.allowedBlocks.add(block);
            ConfigInit.BLOCKS.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " added to Veinminer."), true);
        }
        return 1;
    }

    /**
     * Uses the boolean from remove as both test and action. True means the block was present and
     * is now gone, which triggers the save; false means nothing changed and nothing is written.
     */
    private static int removeBlock(CommandContext<class_2168> context) {
        String block = StringArgumentType.getString(context, "block");
        if (ConfigInit.BLOCKS.allowedBlocks.remove(block)){
            ConfigInit.BLOCKS.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " removed from Veinminer."), true);
        } else {
            context.getSource().method_9226(() -> class_2561.method_43470("Block " + block + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * An empty list gets one line. Otherwise a header goes out, then each entry on its own line in
     * the iteration order of allowedBlocks.
     */
    private static int listBlocks(class_2168 source) {
        if (ConfigInit.BLOCKS.allowedBlocks.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No blocks are currently added to the Veinminer list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Allowed blocks:"), false);
            ConfigInit.BLOCKS.allowedBlocks.forEach(block ->
                    source.method_9226(() -> class_2561.method_43470("- " + block), false)
            );
        }
        return 1;
    }

    /**
     * Mirrors addBlock for the tool list: contains comes first, then add and save happen only for
     * a new tool, so repeating tools add with the same name writes nothing.
     */
    private static int addTool(CommandContext<class_2168> context) {
        String tool = StringArgumentType.getString(context, "tool");
        if (ConfigInit.TOOLS.allowedTools.contains(tool)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " is already in the list."), false);
        } else {
            ConfigInit.TOOLS.allowedTools.add(tool);
            ConfigInit.TOOLS.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " added to Veinminer."), true);
        }
        return 1;
    }

    /**
     * Same pattern as removeBlock, applied to allowedTools: the result of remove decides whether
     * TOOLS is saved.
     */
    private static int removeTool(CommandContext<class_2168> context) {
        String tool = StringArgumentType.getString(context, "tool");
        if (ConfigInit.TOOLS.allowedTools.remove(tool)) {
            ConfigInit.TOOLS.save();
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " removed from Veinminer."), true);
        } else {
            context.getSource().method_9226(() -> class_2561.method_43470("Tool " + tool + " is not in the list."), false);
        }
        return 1;
    }

    /**
     * Same layout as listBlocks, reading allowedTools instead.
     */
    private static int listTools(class_2168 source) {
        if (ConfigInit.TOOLS.allowedTools.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No tools are currently added to the Veinminer list."), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Allowed tools:"), false);
            ConfigInit.TOOLS.allowedTools.forEach(tool ->
                    source.method_9226(() -> class_2561.method_43470("- " + tool), false)
            );
        }
        return 1;
    }

    /**
     * Reports only maxBlocks, cooldownEnabled and cooldownSeconds; the blocksPerTool switch and
     * the particle fields are not shown here. It runs only from the settings branch, so
     * settings.manage or veinminer.* is needed.
     */
    private static int showSettings(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Max Blocks: " + ConfigInit.GENERAL.maxBlocks), false);
        source.method_9226(() -> class_2561.method_43470("Cooldown Enabled: " + ConfigInit.GENERAL.cooldownEnabled), false);
        source.method_9226(() -> class_2561.method_43470("Cooldown Time: " + ConfigInit.GENERAL.cooldownSeconds + " seconds"), false);
        return 1;
    }

    /**
     * Server-wide particle switch: it sets enableParticleOutline to the given value rather than
     * flipping it. It is separate from the per-player toggleParticles(source) above, which leaves
     * this field untouched.
     */
    private static int toggleParticles(class_2168 source, boolean enable) {
        ConfigInit.GENERAL.enableParticleOutline = enable;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Particles " + (enable ? "enabled" : "disabled") + "."), true);
        return 1;
    }

    /**
     * All three channels are written before the single save, so one save stores the whole colour.
     * Each channel is within 0 to 255 by the parser; for example, setcolor 255 128 0 stores red
     * 255, green 128 and blue 0.
     */
    private static int setParticleColor(class_2168 source, int red, int green, int blue) {
        ConfigInit.GENERAL.particleRed = red;
        ConfigInit.GENERAL.particleGreen = green;
        ConfigInit.GENERAL.particleBlue = blue;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Particle color set"), true);
        return 1;
    }
    /**
     * The duration is at least 1 by the parser and is stored in particleDurationTicks; the reply
     * names the unit as ticks.
     */
    private static int setParticleDuration(class_2168 source, int duration) {
        ConfigInit.GENERAL.particleDurationTicks = duration;
        ConfigInit.GENERAL.save();
        source.method_9226(() -> class_2561.method_43470("Particle duration set to " + duration + " ticks."), true);
        return 1;
    }
}
