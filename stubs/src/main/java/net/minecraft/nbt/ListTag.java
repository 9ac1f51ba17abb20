// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    byte elementType() {
        return tags.get(0).getId();
    }

    /**
     * An index out of range throws here, where Minecraft gives an empty compound.
     */
    public CompoundTag getCompound(int index) {
        return tags.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
