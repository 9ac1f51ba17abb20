/*
 * Tests how GroupResolver builds a group from an origin block and how GroupActions moves items
 * between the group, the opened container and the player. JUnit makes a new instance for each test
 * method, so the field initialisers give every test its own Game, with a new world, player and
 * GroupData. Each test places blocks and sometimes labels, then either compares the resolved
 * positions through group() or calls take and store directly and checks item counts.
 */
package com.jalnolix;

import static com.jalnolix.Game.count;
import static com.jalnolix.Game.pos;
import static com.jalnolix.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalnolix.group.ContainerRef;
import com.jalnolix.group.GroupActions;
import com.jalnolix.group.GroupData;
import com.jalnolix.group.GroupResolver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of GroupResolver and GroupActions. */
class GroupRulesTest {
    /**
     * Every test gets a new Game because JUnit builds a new instance of the class for each test
     * method, so no blocks or labels carry over between tests.
     */
    final Game g = new Game();
    final BlockPos origin = pos(0, 64, 0);
    /**
     * The item key that take() looks for. It is built from one iron ingot because the hash covers
     * the item and its components, and the stack size plays no part in it.
     */
    final int iron = ItemStack.hashItemAndComponents(stack(Items.IRON_INGOT, 1));

    /**
     * Keeps only each member's position, in the order the resolver returns them, so a test can
     * compare against a plain list of BlockPos.
     */
    static List<BlockPos> group(ServerLevel level, BlockPos from) {
        return GroupResolver.resolve(level, from).containers().stream().map(ContainerRef::pos).toList();
    }

    /**
     * With a chest as origin the group holds the two chests but not the barrel, shulker box or
     * furnace, while a barrel or a shulker box stands alone. A furnace origin gathers all five,
     * and the set comparison leaves their order open.
     */
    @Test
    void storageOriginsPinTheirOwnKindAndOtherOriginsGatherEveryKind() {
        BlockPos chest2 = pos(0, 64, 2), barrel = pos(2, 64, 0), shulker = pos(4, 64, 0), furnace = pos(6, 64, 0);
        g.put(origin, Blocks.CHEST);
        g.put(chest2, Blocks.CHEST);
        g.put(barrel, Blocks.BARREL);
        g.put(shulker, Blocks.SHULKER_BOX);
        g.put(furnace, Blocks.FURNACE);
        assertEquals(List.of(origin, chest2), group(g.level, origin));
        assertEquals(List.of(barrel), group(g.level, barrel));
        assertEquals(List.of(shulker), group(g.level, shulker));
        assertEquals(Set.of(furnace, origin, chest2, barrel, shulker), Set.copyOf(group(g.level, furnace)));
    }

    /**
     * The chains run origin, u, a2 along x and origin, b, a3 along z. The origin's group, labelled
     * "a", reaches a2 by way of unlabelled u but leaves u out, and it never reaches a3 because the
     * only path runs through b, which is labelled "b". The unlabelled u, grouped from itself,
     * stays alone.
     */
    @Test
    void labelsStopTheAutoCascadeAndALabelFloodsThroughUnlabelledOnly() {
        // chests 6 apart, so each reaches only its neighbours within the radius of 7
        BlockPos u = pos(6, 64, 0), a2 = pos(12, 64, 0), c = pos(18, 64, 0), b = pos(0, 64, 6), a3 = pos(0, 64, 12);
        for (BlockPos p : List.of(origin, u, a2, c, b, a3)) g.put(p, Blocks.CHEST);
        GroupData data = GroupData.get(g.level);
        data.setLabel(origin, "a");
        data.setLabel(a2, "a");
        data.setLabel(a3, "a");
        data.setLabel(b, "b");
        assertEquals(List.of(origin, a2), group(g.level, origin));
        assertEquals(List.of(u), group(g.level, u));
    }

    @Test
    void theCapCountsScannedMembersOnly() {
        // Index i becomes x = i % 7, y = 64 + i / 49 and z = i / 7 % 7, so 49 chests fill a 7x7
        // layer at y 64 and the remaining 21 sit at y 65. For example i = 50 lands at (1, 65, 0).
        // The expected size is the cap plus one, which the test name reads as the origin, since
        // the origin itself is not scanned.
        for (int i = 0; i < 70; i++) g.put(pos(i % 7, 64 + i / 49, i / 7 % 7), Blocks.CHEST);
        assertEquals(ModConfig.MAX_CONTAINERS_PER_GROUP.get() + 1, group(g.level, origin).size());
    }

    /**
     * The data pack tags barrels as group "ore", and the tag label wins over the saved label
     * "saved". The barrel at x = 14 lies in chunk x 0, while nextChunk at x = 17 lies in chunk x 1
     * (17 >> 4 = 1). While chunk (1, 0) is unloaded the group is only the barrel, and once it is
     * loaded again both barrels are listed.
     */
    @Test
    void aBlockTagLabelWinsAndUnloadedChunksAreSkipped(@TempDir Path pack) throws Exception {
        Path tag = pack.resolve("data/better_containers/tags/block/groups/ore.json");
        Files.createDirectories(tag.getParent());
        Files.writeString(tag, "{\"values\": [\"minecraft:barrel\"]}");
        Game tagged = new Game(new HashMap<>(), pack);
        BlockPos barrel = pos(14, 64, 0);
        BlockPos nextChunk = pos(17, 64, 0);
        tagged.put(barrel, Blocks.BARREL);
        tagged.put(nextChunk, Blocks.BARREL);
        GroupData.get(tagged.level).setLabel(barrel, "saved");
        assertEquals("ore", GroupResolver.labelOf(tagged.level, barrel));
        tagged.level.setChunkLoaded(1, 0, false);
        assertEquals(List.of(barrel), group(tagged.level, barrel));
        tagged.level.setChunkLoaded(1, 0, true);
        assertEquals(List.of(barrel, nextChunk), group(tagged.level, barrel));
    }

    /**
     * Each of the three chests holds 20 ingots in slot 0 and is labelled "ore", and the refusing
     * chest also holds 5 in slot 1 that it does allow to be taken. Two takes of 64 with the last
     * argument 1 give the player only those 5. Both halves of the opened double chest are left
     * out, and the refused slot 0 is skipped, so every slot 0 still holds 20.
     */
    @Test
    void takeLeavesOutTheOpenedDoubleChestAndSkipsSlotsThatRefuse() {
        BlockPos half = pos(1, 64, 0);
        BlockPos refusing = pos(3, 64, 0);
        g.doubleChest(origin, half);
        g.level.setBlock(refusing, Blocks.CHEST.defaultBlockState());
        g.level.setBlockEntity(refusing, new ChestBlockEntity() {
            @Override
            public boolean canTakeItem(Container target, int slot, ItemStack stack) {
                return slot != 0;
            }
        });
        GroupData data = GroupData.get(g.level);
        for (BlockPos p : List.of(origin, half, refusing)) {
            ((Container) g.level.getBlockEntity(p)).setItem(0, stack(Items.IRON_INGOT, 20));
            data.setLabel(p, "ore");
        }
        ((Container) g.level.getBlockEntity(refusing)).setItem(1, stack(Items.IRON_INGOT, 5));
        GroupActions.take(g.player, 0, origin, "ore", iron, 64, 1);
        GroupActions.take(g.player, 0, origin, "ore", iron, 64, 1);
        assertEquals(5, count(g.player.getInventory(), Items.IRON_INGOT));
        for (BlockPos p : List.of(origin, half, refusing)) {
            assertEquals(20, ((Container) g.level.getBlockEntity(p)).getItem(0).getCount());
        }
    }

    /**
     * The opened chest has room for 4 more ingots, on top of the 60 in slot 26, and the player
     * inventory is full of stone. The first take of 64 moves 4 into the chest, and the other 60 go
     * back, so the other chest drops from 64 to 60. Once inventory slot 7 is emptied, the second
     * take moves all 60 into the inventory.
     */
    @Test
    void takeFillsTheOpenedContainerThenTheInventoryAndPutsBackTheRest() {
        Container own = g.put(origin, Blocks.CHEST);
        for (int s = 0; s < 26; s++) own.setItem(s, stack(Items.STONE, 64));
        own.setItem(26, stack(Items.IRON_INGOT, 60));
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, stack(Items.IRON_INGOT, 64));
        for (int s = 0; s < 36; s++) g.player.getInventory().setItem(s, stack(Items.STONE, 64));
        GroupActions.take(g.player, 0, origin, "", iron, 64, 0);
        assertEquals(64, count(own, Items.IRON_INGOT));
        assertEquals(60, count(other, Items.IRON_INGOT));
        g.player.getInventory().setItem(7, ItemStack.EMPTY);
        GroupActions.take(g.player, 0, origin, "", iron, 64, 0);
        assertEquals(60, count(g.player.getInventory(), Items.IRON_INGOT));
        assertEquals(0, count(other, Items.IRON_INGOT));
    }

    /**
     * Inventory slot 3 holds 10 bread. Storing it tops up the 60 bread in the other chest to 64
     * first, and the remaining 6 go into an empty slot, which the test expects to be slot 0 of the
     * opened chest. Then 64 carried bread (slot -1) are stored through a furnace whose first two
     * slots are full. Nothing is placed there, and all 64 stay carried.
     */
    @Test
    void storeTopsUpEqualStacksBeforeEmptySlotsAndHandsBackWhatDoesNotFit() {
        Container own = g.put(origin, Blocks.CHEST);
        Container other = g.put(pos(1, 64, 0), Blocks.CHEST, ItemStack.EMPTY, stack(Items.BREAD, 60));
        g.player.getInventory().setItem(3, stack(Items.BREAD, 10));
        GroupActions.store(g.player, 0, origin, "", 3);
        assertEquals(64, count(other, Items.BREAD));
        assertEquals(6, own.getItem(0).getCount());

        BlockPos furnace = pos(20, 64, 0);
        Container furnaceSlots = g.put(furnace, Blocks.FURNACE, stack(Items.STONE, 64), stack(Items.STONE, 64));
        g.player.containerMenu.setCarried(stack(Items.BREAD, 64));
        GroupActions.store(g.player, 0, furnace, "", -1);
        assertEquals(64, g.player.containerMenu.getCarried().getCount());
        assertEquals(0, count(furnaceSlots, Items.BREAD));
    }
}
