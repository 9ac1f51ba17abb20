// Stand-in for Minecraft's Blocks: the blocks the stand-in world knows.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block());
    public static final Block CHEST = register("chest", new ChestBlock());
    /**
     * Minecraft's Block holds no menu and gets it from its block entity or getMenuProvider, but
     * here the Block itself carries the menu type, title key and block entity factory.
     */
    public static final Block BARREL = register("barrel",
            new Block(MenuType.GENERIC_9x3, "container.barrel", BarrelBlockEntity::new));
    public static final Block SHULKER_BOX = register("shulker_box",
            new Block(MenuType.SHULKER_BOX, "container.shulkerBox", ShulkerBoxBlockEntity::new));
    public static final Block FURNACE = register("furnace",
            new Block(MenuType.FURNACE, "container.furnace", FurnaceBlockEntity::new));
    public static final Block CRAFTING_TABLE = register("crafting_table",
            new Block(MenuType.CRAFTING, "container.crafting", null));
    /** Opens the player's own ender chest inventory; its block entity holds no items. */
    public static final Block ENDER_CHEST = register("ender_chest",
            new Block(MenuType.GENERIC_9x3, "container.enderchest", EnderChestBlockEntity::new));

    private Blocks() {}

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(id, block);
    }
}
