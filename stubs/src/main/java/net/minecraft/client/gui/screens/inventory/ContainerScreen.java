// Stand-in for Minecraft's ContainerScreen: the stand-in shows every block's menu with it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public ContainerScreen(AbstractContainerMenu menu, Component title) {
        super(menu, title);
    }
}
