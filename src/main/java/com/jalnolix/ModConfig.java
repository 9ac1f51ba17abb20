/*
 * Builds one common config spec in a static block and exposes typed handles to its values. Every
 * value is defined inside the "general" section, then the spec is built, so all the final fields
 * are set before register hands SPEC to the mod container. The static helpers read live values
 * through get(): pageSize returns the per-page cap, gridRows turns that cap into rows of nine, and
 * isPanelBlock checks a block id against the configured list, where an entry may hold a star
 * wildcard. These helpers rely on the config having been loaded before they are called.
 */
package com.jalnolix;

import java.util.List;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Common config: caps, limits and which blocks get the storage side panel. */
public final class ModConfig {

    /**
     * Used only while the static block runs: each define call must come after push and before
     * build, or the value lands outside the general section.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MAX_CONTAINERS_PER_GROUP;
    public static final ModConfigSpec.IntValue AUTO_GROUP_RADIUS;
    public static final ModConfigSpec.IntValue PAGE_SIZE;
    public static final ModConfigSpec.BooleanValue ENABLE_CRAFTING_LINK;
    public static final ModConfigSpec.BooleanValue ENABLE_FURNACE_LINK;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PANEL_BLOCK_IDS;

    static {
        // Every key defined before the matching pop sits under this section, so the file holds
        // entries such as general.maxContainersPerGroup.
        BUILDER.push("general");

        MAX_CONTAINERS_PER_GROUP = BUILDER
                .comment("Maximum number of containers that a single (auto-infection) group may contain. The opened container itself does not count against this limit (it is never shown in the panel).")
                .defineInRange("maxContainersPerGroup", 64, 1, 512);

        AUTO_GROUP_RADIUS = BUILDER
                .comment("Auto-grouping scan radius (Chebyshev distance). Each container in the group scans a (2r+1)x(2r+1)x(2r+1) cube around itself and cascades — a found container of the same kind joins and scans its own cube. Default 7 gives a 15x15x15 cube per container.")
                .defineInRange("autoGroupRadius", 7, 1, 32);

        // The range 9 to 234 allows 1 to 26 full rows of nine; the default of 117 is exactly 13
        // rows.
        PAGE_SIZE = BUILDER
                .comment("Maximum number of distinct item types shown per page in the terminal (9 columns x N rows).")
                .defineInRange("pageSize", 117, 9, 234);

        ENABLE_CRAFTING_LINK = BUILDER
                .comment("Show the storage side panel next to the crafting table interface.")
                .define("enableCraftingLink", true);

        ENABLE_FURNACE_LINK = BUILDER
                .comment("Show the storage side panel next to the furnace interface.")
                .define("enableFurnaceLink", true);

        // The element validator rejects any entry that is not a string, so the loop in
        // isPanelBlock only ever sees strings.
        PANEL_BLOCK_IDS = BUILDER
                .comment("Block IDs (resource locations) whose screens get the storage side panel. Add an ID to",
                         "show the panel for that block, remove it to hide. The entry \"*\" alone matches every",
                         "block; an entry with a \"*\" matches any block id with the text before and after it (e.g.",
                         "\"minecraft:*shulker_box\" covers all shulker colours). Note: the block must open a",
                         "container-style screen for the panel to attach at all (anvil, enchanting table,",
                         "cartography table, loom, smithing table, grindstone and stonecutter are supported).")
                .defineList("panelBlockIds", List.of(
                        "minecraft:chest",
                        "minecraft:trapped_chest",
                        "minecraft:barrel",
                        "minecraft:hopper",
                        "minecraft:dispenser",
                        "minecraft:dropper",
                        "minecraft:brewing_stand",
                        "minecraft:crafter",
                        "minecraft:*shulker_box",
                        "minecraft:crafting_table",
                        "minecraft:furnace",
                        "minecraft:blast_furnace",
                        "minecraft:smoker",
                        "minecraft:anvil",
                        "minecraft:chipped_anvil",
                        "minecraft:damaged_anvil",
                        "minecraft:enchanting_table",
                        "minecraft:cartography_table",
                        "minecraft:loom",
                        "minecraft:smithing_table",
                        "minecraft:grindstone",
                        "minecraft:stonecutter"
                ), o -> o instanceof String);

        BUILDER.pop();
        // Built only after pop so that the section is closed; the spec captures every value
        // defined above.
        SPEC = BUILDER.build();
    }

    private ModConfig() {}

    public static void register(ModContainer modContainer) {
        // The fully qualified name is needed because this class shares the simple name ModConfig
        // with the NeoForge config class.
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, SPEC);
    }

    public static int pageSize() {
        return PAGE_SIZE.get();
    }

    public static int gridRows() {
        // Integer division drops a partial row, so 117 gives 13 and 100 gives 11. The max guard
        // keeps the result at least 1, although the range minimum of 9 already gives 1.
        return Math.max(1, PAGE_SIZE.get() / 9);
    }

    /**
     * Whether a block should get the side panel, given its {@code namespace:path}
     * id and the configured panel list. An entry with a {@code *} matches the ids that
     * start with the part before it and end with the part after it (a trailing {@code *}
     * is a prefix); a bare {@code *} matches everything.
     */
    public static boolean isPanelBlock(String blockId) {
        // Entries are checked in list order and the first match returns, so an earlier "*" makes
        // the rest of the list irrelevant.
        for (String entry : PANEL_BLOCK_IDS.get()) {
            if (entry.equals("*")) {
                return true;
            }
            // Only the first star splits the entry; any later star stays in the tail and is
            // matched literally, so "a*b*c" needs an id that ends with "b*c".
            int star = entry.indexOf('*');
            if (star >= 0) {
                String head = entry.substring(0, star);
                String tail = entry.substring(star + 1);
                // The length check stops the head and tail from overlapping. For entry "ab*ba" and
                // id "aba", both startsWith and endsWith pass, but 3 < 4, so the id is rejected.
                // "minecraft:shulker_box" has length 21, which equals 10 + 11, so the plain
                // shulker box still matches "minecraft:*shulker_box".
                if (blockId.length() >= head.length() + tail.length()
                        && blockId.startsWith(head) && blockId.endsWith(tail)) {
                    return true;
                }
            } else if (entry.equals(blockId)) {
                return true;
            }
        }
        // Reached when no entry matches, and also when the list is empty.
        return false;
    }
}
