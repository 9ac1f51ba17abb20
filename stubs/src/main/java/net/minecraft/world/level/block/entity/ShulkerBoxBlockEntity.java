// Stand-in for Minecraft's ShulkerBoxBlockEntity: 27 item slots.
package net.minecraft.world.level.block.entity;

public class ShulkerBoxBlockEntity extends BaseContainerBlockEntity {
    public ShulkerBoxBlockEntity() {
        super(27);
    }
}
