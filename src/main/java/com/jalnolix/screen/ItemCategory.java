package com.jalnolix.screen;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;

/**
 * Coarse item classification for the client panel's category filter chips.
 */
public enum ItemCategory {
    ALL("all"),
    BLOCKS("blocks"),
    FOOD("food"),
    TOOLS("tools"),
    ARMOR("armor"),
    MATERIALS("materials"),
    OTHER("other");

    private final String id;

    ItemCategory(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * The first match wins. An edible block counts as BLOCKS, and armor that takes damage is
     * ARMOR, as the ARMOR check comes before TOOLS. ALL is never returned.
     */
    public static ItemCategory classify(ItemStack stack) {
        if (stack.isEmpty()) return OTHER;
        Item item = stack.getItem();
        if (item instanceof BlockItem) return BLOCKS;
        if (item.components().has(DataComponents.FOOD)) return FOOD;
        if (item instanceof ArmorItem) return ARMOR;
        if (item instanceof TieredItem
                || item instanceof ProjectileWeaponItem
                || stack.isDamageableItem()) return TOOLS;
        if (stack.isStackable()) return MATERIALS;
        return OTHER;
    }
}
