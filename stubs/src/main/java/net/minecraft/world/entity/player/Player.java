// Stand-in for Minecraft's Player: inventory, open menu and the level the player is in.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives the empty stack in this stub, unlike Minecraft, where it
        // returns the item in the off-hand slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    /** Throws the stack into the world. */
    public void drop(ItemStack stack) {
        level.droppedItems.add(stack);
    }

    public abstract void openMenu(MenuType<?> type, Component title);
}
