// Stand-in for Minecraft's FurnaceBlockEntity: input, fuel and result slots; nothing may be put
// into the result slot.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;

public class FurnaceBlockEntity extends BaseContainerBlockEntity {
    public static final int SLOT_RESULT = 2;

    public FurnaceBlockEntity() {
        super(3);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot != SLOT_RESULT;
    }
}
