// Stand-in for Minecraft's EnderChestBlockEntity: holds no items (each player's ender chest
// inventory is their own).
package net.minecraft.world.level.block.entity;

public class EnderChestBlockEntity extends BlockEntity {
}
