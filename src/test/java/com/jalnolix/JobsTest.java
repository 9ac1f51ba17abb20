/*
 * Drives each feature end to end: a right-click on a block and a tick, then rendering, mouse
 * clicks, typed keys and C2S payloads sent with PacketDistributor. Results are read back from the
 * lines the screen draws, from container counts and from GroupData. The Game in the field gives
 * each test a new world, and every test opens its container with use() before it touches the
 * panel.
 */
package com.jalnolix;

import static com.jalnolix.Game.MC;
import static com.jalnolix.Game.count;
import static com.jalnolix.Game.pos;
import static com.jalnolix.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalnolix.group.GroupData;
import com.jalnolix.group.GroupPanelState;
import com.jalnolix.network.C2SRequestSnapshotPayload;
import com.jalnolix.network.C2SSetLabelPayload;
import com.jalnolix.network.C2SStoreStackPayload;
import com.jalnolix.network.C2STakeStackPayload;
import com.jalnolix.screen.WidgetHost;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** One test for each job, through the mod as the game joins it. */
class JobsTest {
    final Game g = new Game();
    final BlockPos origin = pos(0, 64, 0);

    @Test
    void loadRegistersConfigPayloadsKeyAndMixins() {
        // The radius "far" is not a number, so the test expects the default of 7 back, and a
        // pageSize of 999 is expected to read back as 117. The finally block restores the default
        // config so later tests do not inherit these values.
        Game.loadMod("[general]\nmaxContainersPerGroup = 5\nautoGroupRadius = \"far\"\npageSize = 999\n");
        try {
            assertEquals(5, ModConfig.MAX_CONTAINERS_PER_GROUP.get());
            assertEquals(7, ModConfig.AUTO_GROUP_RADIUS.get());
            assertEquals(117, ModConfig.pageSize());
        } finally {
            Game.loadMod(null);
        }
        // The "set label" key mapping has to be registered and bound to L with no modifiers.
        assertTrue(MC.keyMappings.stream().anyMatch(k -> k.getName().equals("key.better_containers.set_label")
                && k.matches(GLFW.GLFW_KEY_L, 0)));
        // The send must finish without an exception, which needs the snapshot request payload to
        // be registered.
        PacketDistributor.sendToServer(new C2SRequestSnapshotPayload(0, ""));
        // This check holds only if AbstractContainerScreen implements WidgetHost, which the test
        // name credits to the mixins.
        assertTrue(WidgetHost.class.isAssignableFrom(AbstractContainerScreen.class));
    }

    @Test
    void rightClickThatOpensAMenuRecordsTheClickedBlock() {
        g.put(pos(0, 63, 0), Blocks.STONE);
        g.use(pos(0, 63, 0));
        assertNull(GroupPanelState.originOf(g.player, g.menuId()));
        g.put(origin, Blocks.CHEST);
        g.use(origin);
        assertEquals(1, g.menuId());
        assertEquals(origin, GroupPanelState.originOf(g.player, 1));
    }

    @Test
    void containerScreenGetsAPanelButNotInventoryOrEnderChest() {
        g.put(origin, Blocks.CHEST);
        g.put(pos(2, 64, 0), Blocks.CHEST, stack(Items.BREAD, 5));
        g.use(origin);
        assertNotNull(g.panel());
        assertEquals(List.of("minecraft:bread"), g.drawn("item"));
        MC.setScreen(new InventoryScreen(g.player));
        assertNull(g.panel());
        g.put(pos(0, 64, 2), Blocks.ENDER_CHEST);
        g.use(pos(0, 64, 2));
        assertNull(g.panel());
        assertFalse(g.drawn("text").contains("List"));
    }

    @Test
    void snapshotSumsTheGroupWithoutTheOpenedChest() {
        g.put(origin, Blocks.CHEST, stack(Items.STONE, 10));
        g.put(pos(3, 64, 0), Blocks.CHEST, stack(Items.IRON_INGOT, 40));
        g.put(pos(0, 64, 4), Blocks.CHEST, stack(Items.IRON_INGOT, 30), stack(Items.BREAD, 2));
        g.use(origin);
        assertEquals(Set.of("minecraft:iron_ingot", "minecraft:bread"), Set.copyOf(g.drawn("item")));
        assertEquals(Set.of("70", "2"), Set.copyOf(g.drawn("count")));
        assertTrue(g.drawn("text").contains("72"));
    }

    @Test
    void pagesAndCompactLineOnASmallScreen() {
        g.put(origin, Blocks.CHEST);
        g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.STONE, 1), stack(Items.CHEST, 1), stack(Items.BARREL, 1),
                stack(Items.SWEET_BERRIES, 1), stack(Items.BREAD, 1), stack(Items.IRON_INGOT, 1),
                stack(Items.DIAMOND_SWORD, 1), stack(Items.BOW, 1), stack(Items.IRON_CHESTPLATE, 1),
                stack(Items.TOTEM_OF_UNDYING, 1));
        g.use(origin);
        MC.screen.init(MC, 400, 120);
        assertEquals(5, g.drawn("item").size());
        assertTrue(g.drawn("text").containsAll(List.of("1/2", "10 items")));
        g.click(">");
        assertTrue(g.drawn("text").contains("2/2"));
        assertEquals(5, g.drawn("item").size());
    }

    @Test
    void searchAndCategoryChipsFilterTheGrid() {
        g.put(origin, Blocks.CHEST);
        g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.IRON_INGOT, 3), stack(Items.BREAD, 4), stack(Items.BOW, 1));
        g.use(origin);
        g.click("Food");
        assertEquals(List.of("minecraft:bread"), g.drawn("item"));
        g.click("All");
        g.click("");
        g.type("IRON i");
        assertEquals(List.of("minecraft:iron_ingot"), g.drawn("item"));
    }

    @Test
    void takeIntoTheOpenedChestInventoryOrRepeatedWhileHeld() throws InterruptedException {
        Container own = g.put(origin, Blocks.CHEST);
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.IRON_INGOT, 64), stack(Items.IRON_INGOT, 64),
                stack(Items.IRON_INGOT, 64), stack(Items.IRON_INGOT, 64), stack(Items.IRON_INGOT, 64));
        g.use(origin);
        g.click("minecraft:iron_ingot");
        assertEquals(64, count(own, Items.IRON_INGOT));
        g.click("minecraft:iron_ingot", 1, 0, true);
        assertEquals(65, count(own, Items.IRON_INGOT));
        MC.key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        g.click("minecraft:iron_ingot");
        MC.key(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        assertEquals(63, count(g.player.getInventory(), Items.IRON_INGOT));
        g.click("minecraft:iron_ingot", 0, 0, false);
        Thread.sleep(200);
        MC.tick();
        assertEquals(65 + 128, count(own, Items.IRON_INGOT));
        MC.mouseButton(0, false, 0, 0);
        Thread.sleep(200);
        MC.tick();
        assertEquals(64, count(other, Items.IRON_INGOT));
    }

    @Test
    void depositCarriedStackOrInventorySlotIntoTheGroup() {
        Container own = g.put(origin, Blocks.CHEST);
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.STONE, 1), stack(Items.BREAD, 50));
        g.use(origin);
        g.player.containerMenu.setCarried(stack(Items.BREAD, 20));
        g.click("minecraft:bread");
        assertTrue(g.player.containerMenu.getCarried().isEmpty());
        assertEquals(64, other.getItem(1).getCount());
        assertEquals(6, count(own, Items.BREAD));
        g.player.getInventory().setItem(35, stack(Items.STONE, 5));
        PacketDistributor.sendToServer(new C2SStoreStackPayload(g.menuId(), "", 35));
        assertTrue(g.player.getInventory().getItem(35).isEmpty());
        assertEquals(6, count(other, Items.STONE));
    }

    @Test
    void labelModeListViewJoinClearAndSetLabel() {
        BlockPos half = pos(1, 64, 0);
        BlockPos barrel = pos(4, 64, 0);
        g.doubleChest(origin, half);
        ((Container) g.level.getBlockEntity(origin)).setItem(0, stack(Items.BREAD, 7));
        g.put(barrel, Blocks.BARREL);
        g.use(origin);
        GroupData data = GroupData.get(g.level);
        g.key(GLFW.GLFW_KEY_L);
        g.type("ore");
        g.key(GLFW.GLFW_KEY_ENTER);
        assertEquals("ore", data.getLabel(origin));
        assertEquals("ore", data.getLabel(half));
        assertTrue(g.drawn("text").contains("[ore]"));
        g.click("List");
        g.click("+");
        g.type("x");
        g.key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("ore", data.getLabel(origin));
        g.click("×");
        assertEquals(List.of(), data.positionsFor("ore"));
        PacketDistributor.sendToServer(new C2SSetLabelPayload(g.menuId(), "farm"));
        assertEquals(List.of("farm"), data.distinctLabels());
        assertEquals(2, data.positionsFor("farm").size());

        g.use(barrel);
        assertEquals(List.of(), g.drawn("item"));
        g.click("List");
        g.click("farm");
        assertEquals(List.of("minecraft:bread"), g.drawn("item"));
        g.click("List");
        g.click("+", 0, 1, true);
        assertEquals("farm", data.getLabel(barrel));
    }

    @Test
    void labelsSurviveARestartAndBreakingOrPlacingClearsThem() {
        BlockPos stone = pos(0, 64, 5);
        BlockPos above = pos(0, 65, 5);
        g.put(origin, Blocks.CHEST);
        GroupData.get(g.level).setLabel(origin, "ore");
        GroupData.get(g.level).setLabel(above, "ore");
        g.level.save();
        Game restarted = new Game(g.saved, null);
        GroupData data = GroupData.get(restarted.level);
        assertEquals(List.of(origin, above), List.of(origin, above).stream().filter(p -> "ore".equals(data.getLabel(p))).toList());
        restarted.put(origin, Blocks.CHEST);
        restarted.put(stone, Blocks.STONE);
        restarted.player.getInventory().setItem(0, stack(Items.STONE, 1));
        restarted.use(stone);
        assertEquals(Blocks.STONE, restarted.level.getBlockState(above).getBlock());
        assertNull(data.getLabel(above));
        assertTrue(restarted.player.gameMode.destroyBlock(origin));
        assertNull(data.getLabel(origin));
    }

    @Test
    void staleMenuIdIsIgnoredAndClicksInThePanelKeepTheCarriedStack() {
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.IRON_INGOT, 10));
        g.put(origin, Blocks.CHEST);
        g.use(origin);
        int key = ItemStack.hashItemAndComponents(stack(Items.IRON_INGOT, 1));
        PacketDistributor.sendToServer(new C2STakeStackPayload(g.menuId() + 1, "", key, 64, 1));
        assertEquals(10, count(other, Items.IRON_INGOT));
        g.player.containerMenu.setCarried(stack(Items.BREAD, 3));
        MC.mouseButton(0, true, 380, 300);
        MC.mouseButton(0, false, 380, 300);
        assertEquals(3, g.player.containerMenu.getCarried().getCount());
        MC.mouseButton(0, true, 100, 300);
        MC.mouseButton(0, false, 100, 300);
        assertTrue(g.player.containerMenu.getCarried().isEmpty());
        assertEquals(List.of(stack(Items.BREAD, 3).toString()), g.level.droppedItems.stream().map(ItemStack::toString).toList());
    }
}
