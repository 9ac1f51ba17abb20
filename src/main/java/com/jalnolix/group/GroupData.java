/*
 * Per-level saved data that maps block positions to group label strings. get returns the single
 * instance stored under a fixed name: it creates an empty one or loads the saved one through load.
 * setLabel changes the map and marks the data dirty, so the next save writes it out as a list of
 * pos/label compounds. positionsFor and distinctLabels return fresh lists built from the map, so
 * callers can change labels while looping over the result.
 */
package com.jalnolix.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent BlockPos -> label map holding the group label of each labelled
 * container in the level.
 */
public class GroupData extends SavedData {

    private static final String DATA_NAME = "better_containers_group_data";

    private final Map<BlockPos, String> labels = new HashMap<>();

    public static GroupData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(GroupData::new, GroupData::load, DataFixTypes.LEVEL),
                DATA_NAME);
    }

    public String getLabel(BlockPos pos) {
        return labels.get(pos);
    }

    public void setLabel(BlockPos pos, String label) {
        // A null or blank label removes the entry, so blank labels are never stored through this
        // method. The data is marked dirty even when nothing changed.
        if (label == null || label.isBlank()) {
            labels.remove(pos);
        } else {
            labels.put(pos, label);
        }
        setDirty();
    }

    /** Snapshot of all positions currently assigned to a given label. */
    public List<BlockPos> positionsFor(String label) {
        List<BlockPos> out = new ArrayList<>();
        // The positions come back in HashMap order, which is not fixed.
        labels.forEach((pos, l) -> {
            if (label.equals(l)) out.add(pos);
        });
        return out;
    }

    /** List of distinct labels currently in use. */
    public List<String> distinctLabels() {
        // The LinkedHashSet drops duplicate labels and keeps the order in which the map's
        // iteration first meets them.
        LinkedHashSet<String> set = new LinkedHashSet<>(labels.values());
        return new ArrayList<>(set);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        labels.forEach((pos, label) -> {
            CompoundTag entry = new CompoundTag();
            // The position is packed into one long, and load restores it with BlockPos.of.
            entry.putLong("pos", pos.asLong());
            entry.putString("label", label);
            list.add(entry);
        });
        tag.put("labels", list);
        return tag;
    }

    private static GroupData load(CompoundTag tag, HolderLookup.Provider registries) {
        GroupData data = new GroupData();
        // When the key is missing or holds a different type, getList returns an empty list, so the
        // loaded data starts empty rather than failing.
        ListTag list = tag.getList("labels", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Entries are put directly into the map, bypassing setLabel, so a blank label saved
            // earlier would be restored as it stands.
            data.labels.put(BlockPos.of(entry.getLong("pos")), entry.getString("label"));
        }
        return data;
    }
}
