package com.jalnolix.group;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** One row in the client terminal list: a representative stack plus the group-wide total. */
public record GroupedStack(ItemStack sample, long total) {

    /**
     * Fields are written and read in this order: sample, then total. VAR_LONG encodes a total
     * below 128 in a single byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GroupedStack> STREAM_CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC,
            GroupedStack::sample,
            ByteBufCodecs.VAR_LONG,
            GroupedStack::total,
            GroupedStack::new);
}
