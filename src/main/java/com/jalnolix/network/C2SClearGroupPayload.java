/*
 * Asks the server to run the clear-group action on a label for the player's open container, routed
 * by ModPackets to ServerPayloadHandlers.handleClearGroup.
 */
package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SClearGroupPayload(int containerId, String label) implements CustomPacketPayload {

    public static final Type<C2SClearGroupPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "clear_group"));

    /**
     * The wire layout matches the add-to-group and set-label payloads, so only TYPE's resource id
     * tells the server which action is meant.
     */
    public static final StreamCodec<ByteBuf, C2SClearGroupPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SClearGroupPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2SClearGroupPayload::label,
            C2SClearGroupPayload::new);

    @Override
    public Type<C2SClearGroupPayload> type() {
        return TYPE;
    }
}
