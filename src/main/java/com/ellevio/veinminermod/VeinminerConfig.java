/*
 * Holds the veinminer settings as public fields and keeps them as pretty-printed JSON in
 * veinminer.json under the Fabric config directory. load reads that file with Gson. If the file is
 * missing, unreadable or empty, it is replaced by a freshly saved set of defaults. If it is
 * malformed, it is left untouched and the defaults are used only in memory. setDefaults fills the
 * block and tool sets, and save writes the current field values back.
 */
package com.ellevio.veinminermod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1802;
import net.minecraft.class_2246;

public class VeinminerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first loaded, from the loader's config directory.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "veinminer.json");

    // General settings
    public boolean veinminerEnabled = true;
    public boolean requireCrouch = true;
    public boolean checkToolDurability = true;
    public boolean cooldownEnabled = false;
    public int cooldownSeconds = 5;

    // Dynamic max blocks settings
    public boolean dynamicMaxBlocks = false;
    public int maxBlocks = 64;
    public int minBlocks = 16;
    public int maxDynamicBlocks = 64;

    // Block and tool settings
    public Set<String> allowedTools = new HashSet<>();
    public Set<String> allowedBlocks = new HashSet<>();
    public boolean blocksPerTool = false;
    /**
     * Keys are the same tool strings stored in allowedTools, and each key maps to its own set of
     * block strings.
     */
    public Map<String, Set<String>> allowedBlocksPerTool = new HashMap<>();

    // Particle settings
    public boolean enableParticleOutline = true;
    public int particleRed = 255;
    public int particleGreen = 255;
    public int particleBlue = 255;
    public int particleDurationTicks = 20;

    public static VeinminerConfig load() {
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Gson builds the object through the no-argument constructor, so a key absent from the
            // JSON keeps its field initializer; setDefaults is not run on this path, so absent
            // sets stay empty.
            VeinminerConfig config = GSON.fromJson(reader, VeinminerConfig.class);
            // An empty file reads as null; it gets the defaults, as a missing file does.
            if (config == null) throw new EOFException(CONFIG_FILE + " is empty");
            return config;
        } catch (IOException e) {
            VeinminerConfig config = new VeinminerConfig();
            config.setDefaults();
            config.save();
            return config;
        } catch (JsonParseException e) {
            // A malformed file is left as it is for its owner to mend; the defaults are used meanwhile.
            VeinminerMod.LOGGER.error("Error reading config, using the defaults: ", e);
            VeinminerConfig config = new VeinminerConfig();
            config.setDefaults();
            return config;
        }
    }

    /**
     * Only adds to the sets and never clears them; both callers apply it to a new instance, and a
     * repeated call would change nothing because sets ignore duplicates.
     */
    private void setDefaults() {
        dynamicMaxBlocks = false;
        maxBlocks = 64;
        minBlocks = 16;
        maxDynamicBlocks = 64;

        // Default veinmineable blocks
        allowedBlocks.add(class_2246.field_10418.method_63499());
        allowedBlocks.add(class_2246.field_10212.method_63499());
        allowedBlocks.add(class_2246.field_10571.method_63499());
        allowedBlocks.add(class_2246.field_10442.method_63499());
        allowedBlocks.add(class_2246.field_10013.method_63499());
        allowedBlocks.add(class_2246.field_10080.method_63499());
        allowedBlocks.add(class_2246.field_10090.method_63499());
        allowedBlocks.add(class_2246.field_27120.method_63499());
        allowedBlocks.add(class_2246.field_29219.method_63499());
        allowedBlocks.add(class_2246.field_29027.method_63499());
        allowedBlocks.add(class_2246.field_29026.method_63499());
        allowedBlocks.add(class_2246.field_29029.method_63499());
        allowedBlocks.add(class_2246.field_29220.method_63499());
        allowedBlocks.add(class_2246.field_29030.method_63499());
        allowedBlocks.add(class_2246.field_29028.method_63499());
        allowedBlocks.add(class_2246.field_29221.method_63499());

        // Default tools
        allowedTools.add(class_1802.field_8647.method_7876());
        allowedTools.add(class_1802.field_8387.method_7876());
        allowedTools.add(class_1802.field_8403.method_7876());
        allowedTools.add(class_1802.field_8335.method_7876());
        allowedTools.add(class_1802.field_8377.method_7876());
        allowedTools.add(class_1802.field_22024.method_7876());

        // Must run after allowedBlocks is filled, so that every tool starts with the full block
        // list; each tool gets its own HashSet copy, so editing one tool's set leaves the other
        // tools and allowedBlocks unchanged.
        allowedBlocksPerTool.put(class_1802.field_8647.method_7876(), new HashSet<>(allowedBlocks));
        allowedBlocksPerTool.put(class_1802.field_8387.method_7876(), new HashSet<>(allowedBlocks));
        allowedBlocksPerTool.put(class_1802.field_8403.method_7876(), new HashSet<>(allowedBlocks));
        allowedBlocksPerTool.put(class_1802.field_8335.method_7876(), new HashSet<>(allowedBlocks));
        allowedBlocksPerTool.put(class_1802.field_8377.method_7876(), new HashSet<>(allowedBlocks));
        allowedBlocksPerTool.put(class_1802.field_22024.method_7876(), new HashSet<>(allowedBlocks));
    }

    public void save() {
        // FileWriter replaces the existing file contents; an IOException is only logged and not
        // rethrown, so callers get no signal that the save failed.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            VeinminerMod.LOGGER.error("Error saving config: ", e);
        }
    }
}
