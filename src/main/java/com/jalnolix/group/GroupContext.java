/*
 * Holds a level plus a list of container references and totals their contents. snapshot walks each
 * container that still passes isValid, slot by slot. It merges stacks that share an item and
 * components under one key, then returns one GroupedStack per key, made from a single-item sample
 * and a long total. The constructor keeps the given list itself rather than a copy.
 */
package com.jalnolix.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A resolved set of containers forming one group, with an aggregated view of
 * their contents.
 */
public class GroupContext {

    private final ServerLevel level;
    private final List<ContainerRef> containers;

    public GroupContext(ServerLevel level, List<ContainerRef> containers) {
        this.level = level;
        this.containers = containers;
    }

    public ServerLevel level() {
        return level;
    }

    public List<ContainerRef> containers() {
        return containers;
    }

    public boolean isEmpty() {
        return containers.isEmpty();
    }

    /** Snapshot of every (item, total count) across the group's valid containers. */
    public List<GroupedStack> snapshot() {
        Map<GroupKey, Long> totals = new HashMap<>();
        Map<GroupKey, ItemStack> samples = new HashMap<>();
        for (ContainerRef ref : containers) {
            if (!ref.isValid()) continue;
            Container c = ref.container();
            for (int s = 0; s < c.getContainerSize(); s++) {
                ItemStack st = c.getItem(s);
                if (st.isEmpty()) continue;
                GroupKey key = new GroupKey(st);
                // The totals are longs because many full containers summed together can exceed the
                // int range.
                totals.merge(key, (long) st.getCount(), Long::sum);
                // The first stack seen for a key supplies the sample. It is a copy with count 1,
                // so later changes to that slot leave it unchanged.
                samples.putIfAbsent(key, st.copyWithCount(1));
            }
        }
        List<GroupedStack> out = new ArrayList<>(totals.size());
        // HashMap iteration order is unspecified, so the result follows no fixed order.
        totals.forEach((key, total) -> out.add(new GroupedStack(samples.get(key), total)));
        return out;
    }

    /** Hash key for aggregating identical stacks across slots and containers. */
    private record GroupKey(ItemStack sample) {
        @Override
        public boolean equals(Object o) {
            // Equality ignores stack count, so stacks of 1 and 64 of the same item and components
            // count as one key. This stays consistent with hashCode, which hashes only item and
            // components.
            return o instanceof GroupKey k && ItemStack.isSameItemSameComponents(sample, k.sample);
        }
        @Override
        public int hashCode() {
            return ItemStack.hashItemAndComponents(sample);
        }
    }
}
