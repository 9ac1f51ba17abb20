// Stand-in for Minecraft's TieredItem: a kind of item the panel's categories tell apart.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) {
        super(properties);
    }
}
