/*
 * Covers the checks the payload handlers apply, the config rules for which blocks get a panel, how
 * counts and totals are formatted, and which category an item falls into. Several tests reload the
 * mod with their own TOML, so the AfterEach method reloads the default config after every test.
 * Each test gets a new world through the Game field.
 */
package com.jalnolix;

import static com.jalnolix.Game.count;
import static com.jalnolix.Game.pos;
import static com.jalnolix.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalnolix.group.GroupData;
import com.jalnolix.network.C2SAddToGroupPayload;
import com.jalnolix.network.C2SRequestSnapshotPayload;
import com.jalnolix.network.C2SSetLabelPayload;
import com.jalnolix.network.C2SStoreStackPayload;
import com.jalnolix.screen.ItemCategory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Handler guards, the panel's config rules and what it shows. */
class PanelRulesTest {
    final Game g = new Game();
    final BlockPos origin = pos(0, 64, 0);

    @AfterEach
    void defaultConfig() {
        Game.loadMod(null);
    }

    @Test
    void handlersDropLabelsOver64CharactersAndSlotsOutsideTheInventory() {
        Container own = g.put(origin, Blocks.CHEST);
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST);
        g.use(origin);
        int id = g.menuId();
        GroupData data = GroupData.get(g.level);
        String max = "a".repeat(64);
        PacketDistributor.sendToServer(new C2SAddToGroupPayload(id, max + "b"));
        PacketDistributor.sendToServer(new C2SSetLabelPayload(id, max + "b"));
        assertEquals(List.of(), data.distinctLabels());
        PacketDistributor.sendToServer(new C2SAddToGroupPayload(id, max));
        assertEquals(max, data.getLabel(origin));
        PacketDistributor.sendToServer(new C2SSetLabelPayload(id, "b".repeat(64)));
        assertEquals(List.of(origin), data.positionsFor("b".repeat(64)));

        g.player.containerMenu.setCarried(stack(Items.BREAD, 4));
        g.player.getInventory().setItem(35, stack(Items.BREAD, 3));
        PacketDistributor.sendToServer(new C2SStoreStackPayload(id, "", -2));
        PacketDistributor.sendToServer(new C2SStoreStackPayload(id, "", 36));
        assertEquals(0, count(other, Items.BREAD) + count(own, Items.BREAD));
        PacketDistributor.sendToServer(new C2SStoreStackPayload(id, "", -1));
        PacketDistributor.sendToServer(new C2SStoreStackPayload(id, "", 35));
        assertEquals(7, count(own, Items.BREAD));
    }

    @Test
    void panelBlockIdsMatchAllPrefixOrExactAndOtherBlocksLoseThePanel() {
        Game.loadMod("[general]\npanelBlockIds = [\"minecraft:barrel\", \"minecraft:*shulker_box\", \"minecraft:fur*\"]\n");
        assertTrue(ModConfig.isPanelBlock("minecraft:barrel"));
        assertTrue(ModConfig.isPanelBlock("minecraft:red_shulker_box"));
        assertTrue(ModConfig.isPanelBlock("minecraft:furnace"));
        assertFalse(ModConfig.isPanelBlock("minecraft:barrels"));
        assertFalse(ModConfig.isPanelBlock("minecraft:chest"));
        g.put(origin, Blocks.CHEST);
        g.use(origin);
        assertNull(g.panel());
        assertEquals(List.of("Chest"), g.drawn("text"));
        g.put(pos(2, 64, 0), Blocks.SHULKER_BOX);
        g.use(pos(2, 64, 0));
        assertNotNull(g.panel());
        Game.loadMod("[general]\npanelBlockIds = [\"*\"]\n");
        assertTrue(ModConfig.isPanelBlock("other:thing"));
    }

    @Test
    void craftingAndFurnaceLinksFollowTheirToggles() {
        BlockPos table = pos(0, 64, 0);
        BlockPos furnace = pos(2, 64, 0);
        g.put(table, Blocks.CRAFTING_TABLE);
        g.put(furnace, Blocks.FURNACE);
        g.use(table);
        assertNotNull(g.panel());
        g.use(furnace);
        assertNotNull(g.panel());
        Game.loadMod("[general]\nenableCraftingLink = false\nenableFurnaceLink = false\n");
        g.use(table);
        assertNull(g.panel());
        g.use(furnace);
        assertNull(g.panel());
    }

    @Test
    void countsOver999AndTotalsInThousandsAndMillions() {
        g.put(origin, Blocks.CHEST);
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.STONE, 999), stack(Items.IRON_INGOT, 1000),
                stack(Items.BREAD, 10346));
        g.use(origin);
        assertEquals(List.of("999", "999+", "999+"), g.drawn("count").stream().sorted().toList());
        assertTrue(g.drawn("text").contains("12.3K"));
        other.setItem(3, stack(Items.BOW, 2_487_655));
        PacketDistributor.sendToServer(new C2SRequestSnapshotPayload(g.menuId(), ""));
        assertTrue(g.drawn("text").contains("2.5M"));
    }

    @Test
    void classifyTakesTheFirstMatchingCategory() {
        assertEquals(ItemCategory.BLOCKS, ItemCategory.classify(stack(Items.SWEET_BERRIES, 1)));
        assertEquals(ItemCategory.FOOD, ItemCategory.classify(stack(Items.BREAD, 1)));
        assertEquals(ItemCategory.TOOLS, ItemCategory.classify(stack(Items.DIAMOND_SWORD, 1)));
        assertEquals(ItemCategory.TOOLS, ItemCategory.classify(stack(Items.BOW, 1)));
        assertEquals(ItemCategory.ARMOR, ItemCategory.classify(stack(Items.IRON_CHESTPLATE, 1)));
        assertEquals(ItemCategory.MATERIALS, ItemCategory.classify(stack(Items.IRON_INGOT, 1)));
        assertEquals(ItemCategory.OTHER, ItemCategory.classify(stack(Items.TOTEM_OF_UNDYING, 1)));
        assertEquals(ItemCategory.OTHER, ItemCategory.classify(ItemStack.EMPTY));
    }
}
