// Stand-in for Minecraft's HopperBlockEntity: 5 item slots.
package net.minecraft.world.level.block.entity;

public class HopperBlockEntity extends BaseContainerBlockEntity {
    public HopperBlockEntity() {
        super(5);
    }
}
