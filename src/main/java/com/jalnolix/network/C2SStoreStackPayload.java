/*
 * Carries a store request naming the view label and a player slot, routed by ModPackets to
 * ServerPayloadHandlers.handleStore. The server only acts when playerSlotIndex lies between -1 and
 * 35 inclusive, so 36 or -2 are dropped without a reply.
 */
package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → Server: store the stack from the player slot at {@code playerSlotIndex}. */
public record C2SStoreStackPayload(int containerId, String viewLabel, int playerSlotIndex)
        implements CustomPacketPayload {

    public static final Type<C2SStoreStackPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "store_stack"));

    /**
     * Three fields in fixed wire order: VarInt container id, UTF-8 view label, VarInt slot index.
     */
    public static final StreamCodec<ByteBuf, C2SStoreStackPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SStoreStackPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2SStoreStackPayload::viewLabel,
            ByteBufCodecs.VAR_INT, C2SStoreStackPayload::playerSlotIndex,
            C2SStoreStackPayload::new);

    @Override
    public Type<C2SStoreStackPayload> type() {
        return TYPE;
    }
}
