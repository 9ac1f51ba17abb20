// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server side of the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** A right click on a block with the item in the given hand. */
    public void handleUseItemOn(ServerboundUseItemOnPacket packet) {
        player.gameMode.useItemOn(player, player.serverLevel(), player.getItemInHand(packet.getHand()),
                packet.getHand(), packet.getHitResult());
    }
}
