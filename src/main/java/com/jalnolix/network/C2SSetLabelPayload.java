/*
 * Asks the server to set the label for the player's open container. ModPackets routes it to
 * ServerPayloadHandlers.handleSetLabel, which silently drops labels over 64 characters, so a
 * 65-character label changes nothing.
 */
package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SSetLabelPayload(int containerId, String label) implements CustomPacketPayload {

    public static final Type<C2SSetLabelPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "set_label"));

    /**
     * Encodes the id as a VarInt, then the label as a UTF-8 string.
     */
    public static final StreamCodec<ByteBuf, C2SSetLabelPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SSetLabelPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2SSetLabelPayload::label,
            C2SSetLabelPayload::new);

    @Override
    public Type<C2SSetLabelPayload> type() {
        return TYPE;
    }
}
