// Stand-in for Minecraft's ServerPlayer: the one player of the stand-in game. Opening a menu gives
// it the next container id (1 and up) and has the client show its screen.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;
    public final ServerGamePacketListenerImpl connection;
    private int containerCounter;

    /** Joins the level; the client plays as this player. */
    public ServerPlayer(ServerLevel level) {
        super(level);
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(this);
        Minecraft.getInstance().player = this;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void openMenu(MenuType<?> type, Component title) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = new AbstractContainerMenu(type, containerCounter);
        AbstractContainerMenu menu = containerMenu;
        Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new ContainerScreen(menu, title)));
    }
}
