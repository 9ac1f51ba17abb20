// Stand-in for Minecraft's ArmorItem: a kind of item the panel's categories tell apart.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
