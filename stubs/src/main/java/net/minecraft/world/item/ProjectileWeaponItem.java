// Stand-in for Minecraft's ProjectileWeaponItem: a kind of item the panel's categories tell apart.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
