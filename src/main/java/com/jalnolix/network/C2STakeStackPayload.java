package com.jalnolix.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client → Server: take {@code quantity} of the stack keyed by {@code itemKey}.
 * {@code destination}: 1 sends the items to the player's inventory; any other value is treated
 * as 0, which fills the opened container first.
 */
public record C2STakeStackPayload(int containerId, String viewLabel, int itemKey, int quantity, int destination)
        implements CustomPacketPayload {

    public static final Type<C2STakeStackPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "take_stack"));

    /**
     * Five fields in this exact wire order. Negative ints still decode, since a VarInt carries the
     * full int range in up to five bytes. The server normalises destination, so 2 or -1 both act
     * as 0.
     */
    public static final StreamCodec<ByteBuf, C2STakeStackPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2STakeStackPayload::containerId,
            ByteBufCodecs.STRING_UTF8, C2STakeStackPayload::viewLabel,
            ByteBufCodecs.VAR_INT, C2STakeStackPayload::itemKey,
            ByteBufCodecs.VAR_INT, C2STakeStackPayload::quantity,
            ByteBufCodecs.VAR_INT, C2STakeStackPayload::destination,
            C2STakeStackPayload::new);

    @Override
    public Type<C2STakeStackPayload> type() {
        return TYPE;
    }
}
