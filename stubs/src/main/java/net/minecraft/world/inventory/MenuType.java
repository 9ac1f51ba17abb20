// Stand-in for Minecraft's MenuType: the kinds of container menu.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AbstractContainerMenu> GENERIC_9x3 = new MenuType<>("generic_9x3");
    public static final MenuType<AbstractContainerMenu> GENERIC_9x6 = new MenuType<>("generic_9x6");
    public static final MenuType<AbstractContainerMenu> GENERIC_3x3 = new MenuType<>("generic_3x3");
    public static final MenuType<AbstractContainerMenu> CRAFTER_3x3 = new MenuType<>("crafter_3x3");
    public static final MenuType<AbstractContainerMenu> ANVIL = new MenuType<>("anvil");
    public static final MenuType<AbstractContainerMenu> BLAST_FURNACE = new MenuType<>("blast_furnace");
    public static final MenuType<AbstractContainerMenu> BREWING_STAND = new MenuType<>("brewing_stand");
    public static final MenuType<AbstractContainerMenu> CRAFTING = new MenuType<>("crafting");
    public static final MenuType<AbstractContainerMenu> ENCHANTMENT = new MenuType<>("enchantment");
    public static final MenuType<AbstractContainerMenu> FURNACE = new MenuType<>("furnace");
    public static final MenuType<AbstractContainerMenu> GRINDSTONE = new MenuType<>("grindstone");
    public static final MenuType<AbstractContainerMenu> HOPPER = new MenuType<>("hopper");
    public static final MenuType<AbstractContainerMenu> LOOM = new MenuType<>("loom");
    public static final MenuType<AbstractContainerMenu> SMITHING = new MenuType<>("smithing");
    public static final MenuType<AbstractContainerMenu> SMOKER = new MenuType<>("smoker");
    public static final MenuType<AbstractContainerMenu> CARTOGRAPHY_TABLE = new MenuType<>("cartography_table");
    public static final MenuType<AbstractContainerMenu> SHULKER_BOX = new MenuType<>("shulker_box");
    public static final MenuType<AbstractContainerMenu> STONECUTTER = new MenuType<>("stonecutter");

    /**
     * Unlike Minecraft's MenuType, a type here holds only a name and has no factory that builds
     * its menu.
     */
    private final String name;

    private MenuType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
