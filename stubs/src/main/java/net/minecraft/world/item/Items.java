// Stand-in for Minecraft's Items: the items the stand-in world knows.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item BARREL = block("barrel", Blocks.BARREL);
    /**
     * As a plain BlockItem here, sweet berries get the description key
     * block.minecraft.sweet_berries, while Minecraft keeps item.minecraft.sweet_berries for them.
     */
    public static final Item SWEET_BERRIES = BuiltInRegistries.ITEM.register("sweet_berries",
            new BlockItem(Blocks.SWEET_BERRY_BUSH, new Item.Properties().food(2)));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(5)));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new TieredItem(new Item.Properties().durability(1561)));
    public static final Item BOW = register("bow", new ProjectileWeaponItem(new Item.Properties().durability(384)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(new Item.Properties().durability(240)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));

    private Items() {}

    private static Item block(String id, Block block) {
        return register(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(id, item);
    }
}
