/*
 * Asks the server to run GroupActions.requestSnapshot for a label on the container the player has
 * open; ModPackets routes it to ServerPayloadHandlers.handleRequestSnapshot. The server ignores it
 * unless containerId matches the player's current menu and an origin is recorded for it.
 */
package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SRequestSnapshotPayload(int containerId, String label) implements CustomPacketPayload {

    public static final Type<C2SRequestSnapshotPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "request_snapshot"));

    /**
     * Encodes the id as a VarInt, then the label as a UTF-8 string.
     */
    public static final StreamCodec<ByteBuf, C2SRequestSnapshotPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SRequestSnapshotPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2SRequestSnapshotPayload::label,
            C2SRequestSnapshotPayload::new);

    @Override
    public Type<C2SRequestSnapshotPayload> type() {
        return TYPE;
    }
}
