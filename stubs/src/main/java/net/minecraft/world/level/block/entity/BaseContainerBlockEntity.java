// Stand-in for Minecraft's BaseContainerBlockEntity: a block entity holding a row of item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * This class can be built directly here and takes its size in the constructor, whereas Minecraft's
 * is abstract and its subclasses hold the items.
 */
public class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items;

    public BaseContainerBlockEntity(int size) {
        this.items = new SimpleContainer(size);
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        return items.removeItem(slot, count);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }
}
