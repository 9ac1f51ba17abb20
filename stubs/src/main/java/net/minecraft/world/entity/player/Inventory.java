// Stand-in for Minecraft's Inventory: the player's 36 slots (0-8 the hotbar) and the selected one.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory() {
        super(36);
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Tops up equal stacks, then fills empty slots; shrinks the stack by what went in. */
    public boolean add(ItemStack stack) {
        for (int s = 0; s < getContainerSize() && !stack.isEmpty(); s++) {
            ItemStack cur = getItem(s);
            if (!cur.isEmpty() && ItemStack.isSameItemSameComponents(cur, stack)) {
                int move = Math.min(cur.getMaxStackSize() - cur.getCount(), stack.getCount());
                if (move > 0) {
                    cur.grow(move);
                    stack.shrink(move);
                }
            }
        }
        for (int s = 0; s < getContainerSize() && !stack.isEmpty(); s++) {
            if (getItem(s).isEmpty()) setItem(s, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }
}
