// Stand-in for Minecraft's BlockEntity: the extra data a block holds at its position.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    /** Chunks are not saved here, so a change has nothing to mark. */
    public void setChanged() {
    }
}
