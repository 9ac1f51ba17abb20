// Stand-in for Minecraft's ChestBlockEntity: 27 item slots.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends BaseContainerBlockEntity {
    public ChestBlockEntity() {
        super(27);
    }
}
