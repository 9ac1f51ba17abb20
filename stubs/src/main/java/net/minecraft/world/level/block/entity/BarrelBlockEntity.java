// Stand-in for Minecraft's BarrelBlockEntity: 27 item slots.
package net.minecraft.world.level.block.entity;

public class BarrelBlockEntity extends BaseContainerBlockEntity {
    public BarrelBlockEntity() {
        super(27);
    }
}
