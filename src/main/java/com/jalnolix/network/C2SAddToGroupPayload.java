/*
 * Asks the server to run the add-to-group action for the container the player has open, under the
 * given label. The record is the whole message: ModPackets registers TYPE and STREAM_CODEC with
 * ServerPayloadHandlers.handleAddToGroup, which drops labels longer than 64 characters.
 */
package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SAddToGroupPayload(int containerId, String label) implements CustomPacketPayload {

    public static final Type<C2SAddToGroupPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "add_to_group"));

    /**
     * Fields are written in this order, a VarInt id then a UTF-8 label, and read back in the same
     * order.
     */
    public static final StreamCodec<ByteBuf, C2SAddToGroupPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SAddToGroupPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2SAddToGroupPayload::label,
            C2SAddToGroupPayload::new);

    @Override
    public Type<C2SAddToGroupPayload> type() {
        return TYPE;
    }
}
