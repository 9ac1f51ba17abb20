package com.jalnolix.group;

import com.jalnolix.network.ModPackets;
import com.jalnolix.network.S2CGroupSnapshotPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * Server-side group actions (withdraw, deposit, labels) plus the snapshot reply.
 */
public final class GroupActions {

    private GroupActions() {}

    /**
     * Resolve the group the panel is acting on. With a non-empty {@code viewLabel}
     * that label's group is used; otherwise the origin block's own group.
     */
    private static GroupContext viewedGroup(ServerLevel level, BlockPos origin, String viewLabel) {
        return viewLabel != null && !viewLabel.isEmpty()
                ? GroupResolver.resolveLabel(level, origin, viewLabel)
                : GroupResolver.resolve(level, origin);
    }

    /**
     * Members to show/act against in the panel — the resolved group minus the
     * origin itself, a double chest's second half, and any member whose container
     * is the origin's own container (matched by identity).
     */
    private static List<ContainerRef> visibleMembers(GroupContext group, ServerLevel level, BlockPos origin, Container originC) {
        BlockPos doublePartner = doubleChestPartner(level, origin);
        List<ContainerRef> visible = new ArrayList<>(group.containers().size());
        for (ContainerRef ref : group.containers()) {
            if (ref.pos().equals(origin)) continue;
            if (doublePartner != null && ref.pos().equals(doublePartner)) continue;
            if (originC != null && ref.container() == originC) continue;
            visible.add(ref);
        }
        return visible;
    }

    /** The other half of a double chest, or null. */
    private static BlockPos doubleChestPartner(ServerLevel level, BlockPos origin) {
        BlockState state = level.getBlockState(origin);
        if (state.getBlock() instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            return origin.relative(ChestBlock.getConnectedDirection(state));
        }
        return null;
    }

    /** Aggregated snapshot of exactly the members shown in the panel. */
    private static List<GroupedStack> snapshotOf(GroupContext group, ServerLevel level, BlockPos origin, Container originC) {
        return new GroupContext(group.level(), visibleMembers(group, level, origin, originC)).snapshot();
    }

    /**
     * Rebuild and send the group panel ({@code S2CGroupSnapshotPayload}) — the
     * group items, the world's group labels, and origin block id — to the player.
     * Shared by all mutations.
     */
    public static void requestSnapshot(ServerPlayer player, int containerId, BlockPos origin, String viewLabel) {
        ServerLevel level = player.serverLevel();
        // The label shown above the panel: the viewed label if one is given,
        // otherwise the block's current group label (empty when in none).
        String label = viewLabel != null && !viewLabel.isEmpty()
                ? viewLabel : GroupResolver.labelOf(level, origin);
        BlockEntity originBe = level.getBlockEntity(origin);
        Container originC = originBe instanceof Container c ? c : null;
        GroupContext group = viewedGroup(level, origin, viewLabel);
        List<GroupedStack> stacks = snapshotOf(group, level, origin, originC);
        String blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(origin).getBlock()).toString();
        ModPackets.sendToPlayer(player, new S2CGroupSnapshotPayload(
                containerId,
                label == null ? "" : label,
                stacks,
                GroupResolver.existingGroups(level),
                blockId));
    }

    /**
     * Move one stack (matched by its data-aware {@code itemKey}) out of the group,
     * capped to the per-click {@code quantity}. With {@code destination == 0} it
     * goes into the opened container first; the rest goes to the player's inventory.
     */
    public static void take(ServerPlayer player, int containerId, BlockPos origin, String viewLabel,
                            int itemKey, int quantity, int destination) {
        ServerLevel level = player.serverLevel();
        GroupContext group = viewedGroup(level, origin, viewLabel);
        Inventory inv = player.getInventory();
        BlockEntity originBe = level.getBlockEntity(origin);
        Container originC = originBe instanceof Container c ? c : null;

        boolean changed = false;
        outer:
        for (ContainerRef ref : visibleMembers(group, level, origin, originC)) {
            if (!ref.isValid()) continue;
            Container c = ref.container();
            for (int s = 0; s < c.getContainerSize(); s++) {
                ItemStack st = c.getItem(s);
                if (st.isEmpty() || ItemStack.hashItemAndComponents(st) != itemKey) continue;
                if (!c.canTakeItem(c, s, st)) continue; // the container refuses extraction from this slot
                int take = Math.max(1, Math.min(st.getCount(), Math.min(quantity, st.getMaxStackSize())));
                ItemStack removed = c.removeItem(s, take);
                if (destination == 0) {
                    addToContainer(originC, removed);
                }
                if (!removed.isEmpty()) {
                    inv.add(removed);
                }
                if (!removed.isEmpty()) {
                    // Put back whatever neither destination could hold.
                    ItemStack cur = c.getItem(s);
                    if (cur.isEmpty()) {
                        c.setItem(s, removed);
                    } else {
                        cur.grow(removed.getCount());
                        c.setItem(s, cur);
                    }
                }
                c.setChanged();
                changed = true;
                break outer;
            }
        }
        if (changed) {
            requestSnapshot(player, containerId, origin, viewLabel);
        }
    }

    /**
     * Deposit a carried / inventory stack into the group (consolidating first),
     * then hand the remainder back to the carried slot / inventory slot.
     * {@code playerSlot < 0} is the carried cursor stack; {@code >= 0} indexes
     * the player inventory ({@link Inventory#getItem}).
     */
    public static void store(ServerPlayer player, int containerId, BlockPos origin, String viewLabel,
                             int playerSlot) {
        ServerLevel level = player.serverLevel();
        GroupContext group = viewedGroup(level, origin, viewLabel);
        boolean fromCarried = playerSlot < 0;

        Inventory inv = player.getInventory();
        ItemStack toStore;
        if (fromCarried) {
            toStore = player.containerMenu.getCarried();
        } else if (playerSlot >= inv.getContainerSize()) {
            return; // slot index out of range
        } else {
            toStore = inv.getItem(playerSlot);
        }
        if (toStore.isEmpty()) {
            return;
        }

        boolean changed = false;
        for (ContainerRef ref : group.containers()) {
            if (!ref.isValid() || toStore.isEmpty()) break;
            Container c = ref.container();
            for (int s = 0; s < c.getContainerSize() && !toStore.isEmpty(); s++) {
                ItemStack cur = c.getItem(s);
                if (cur.isEmpty() || !ItemStack.isSameItemSameComponents(cur, toStore)) continue;
                if (!c.canPlaceItem(s, toStore)) continue;
                int room = cur.getMaxStackSize() - cur.getCount();
                if (room <= 0) continue;
                int move = Math.min(room, toStore.getCount());
                cur.grow(move);
                toStore.shrink(move);
                c.setChanged();
                changed = true;
            }
        }
        for (ContainerRef ref : group.containers()) {
            if (!ref.isValid() || toStore.isEmpty()) break;
            Container c = ref.container();
            for (int s = 0; s < c.getContainerSize() && !toStore.isEmpty(); s++) {
                if (!c.getItem(s).isEmpty()) continue;
                if (!c.canPlaceItem(s, toStore)) continue;
                int move = Math.min(toStore.getCount(), toStore.getMaxStackSize());
                c.setItem(s, toStore.split(move));
                c.setChanged();
                changed = true;
            }
        }

        // Hand the (possibly unchanged / emptied) stack back to its origin slot.
        if (fromCarried) {
            player.containerMenu.setCarried(toStore);
        } else {
            inv.setItem(playerSlot, toStore);
        }
        if (changed) {
            requestSnapshot(player, containerId, origin, viewLabel);
        }
    }

    /**
     * Sets the group label on every member of the origin block's current group.
     */
    public static void setLabel(ServerPlayer player, int containerId, BlockPos origin, String label) {
        ServerLevel level = player.serverLevel();
        GroupData data = GroupData.get(level);
        GroupContext current = GroupResolver.resolve(level, origin);
        for (ContainerRef ref : current.containers()) {
            data.setLabel(ref.pos(), label);
        }
        requestSnapshot(player, containerId, origin, "");
    }

    /**
     * Puts the origin block (and any double-chest partner) under the given label,
     * joining an existing named group or starting a new one.
     */
    public static void addToGroup(ServerPlayer player, int containerId, BlockPos origin, String label) {
        ServerLevel level = player.serverLevel();
        BlockEntity originBe = level.getBlockEntity(origin);
        if (!(originBe instanceof Container)) return;

        GroupData data = GroupData.get(level);
        data.setLabel(origin, label);
        BlockPos partner = doubleChestPartner(level, origin);
        if (partner != null) {
            data.setLabel(partner, label);
        }
        requestSnapshot(player, containerId, origin, label);
    }

    /** Removes a group from the world by clearing every label in it. */
    public static void clearGroup(ServerPlayer player, int containerId, BlockPos origin, String label) {
        if (label == null || label.isBlank()) return;
        ServerLevel level = player.serverLevel();
        GroupData data = GroupData.get(level);
        for (BlockPos pos : data.positionsFor(label)) {
            data.setLabel(pos, null);
        }
        requestSnapshot(player, containerId, origin, "");
    }

    /** Distribute items into a container - first stack-fill, then empty slots. */
    private static void addToContainer(Container target, ItemStack stack) {
        if (target == null || stack.isEmpty()) return;
        // First pass: stack onto existing matches.
        for (int s = 0; s < target.getContainerSize() && !stack.isEmpty(); s++) {
            ItemStack cur = target.getItem(s);
            if (cur.isEmpty() || !ItemStack.isSameItemSameComponents(cur, stack)) continue;
            if (!target.canPlaceItem(s, stack)) continue;
            int room = cur.getMaxStackSize() - cur.getCount();
            if (room <= 0) continue;
            int move = Math.min(room, stack.getCount());
            cur.grow(move);
            stack.shrink(move);
            target.setChanged();
        }
        // Second pass: fill empty slots.
        for (int s = 0; s < target.getContainerSize() && !stack.isEmpty(); s++) {
            if (!target.getItem(s).isEmpty()) continue;
            if (!target.canPlaceItem(s, stack)) continue;
            int move = Math.min(stack.getCount(), stack.getMaxStackSize());
            target.setItem(s, stack.split(move));
            target.setChanged();
        }
    }
}
