/*
 * Brackets handleUseItemOn with two injects to spot a container menu opened by a right-click on a
 * block. The HEAD inject stores the current menu id, and the TAIL inject compares it with the id
 * afterwards. A changed id marks a new menu, and the clicked position is recorded as its origin in
 * GroupPanelState.
 */
package com.jalnolix.mixin;

import com.jalnolix.group.GroupPanelState;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the moment a fresh container menu opens because the player right-clicked a block,
 * and records the clicked position as the menu's origin in {@link GroupPanelState}.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerMixin {

    @Shadow
    public ServerPlayer player;

    @Unique
    private int jalnolix$prevContainerId;

    @Inject(method = "handleUseItemOn", at = @At("HEAD"))
    private void jalnolix$capturePrev(ServerboundUseItemOnPacket packet, CallbackInfo ci) {
        // A null menu counts as id 0.
        jalnolix$prevContainerId = player.containerMenu == null
                ? 0 : player.containerMenu.containerId;
    }

    @Inject(method = "handleUseItemOn", at = @At("TAIL"))
    private void jalnolix$recordOrigin(ServerboundUseItemOnPacket packet, CallbackInfo ci) {
        if (player.containerMenu == null) return;
        int id = player.containerMenu.containerId;
        // Ids of 1 or more count as opened menus. For example, prev 0 and now 3 records position
        // pos for menu 3, but an unchanged id records nothing.
        if (id >= 1 && id != jalnolix$prevContainerId) {
            BlockPos pos = packet.getHitResult().getBlockPos();
            GroupPanelState.set(player, id, pos);
        }
    }
}
