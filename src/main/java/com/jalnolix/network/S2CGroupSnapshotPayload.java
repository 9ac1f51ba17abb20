/*
 * Carries a full Group Panel state from server to client: the container id, the group label being
 * shown, the stacks in it, the list of group names and the container's block id. On arrival
 * ClientPayloadHandlers passes every field unchanged to GroupPanelClient.update on the client main
 * thread. The payload is registered with playToClient, so it only ever travels server to client.
 */
package com.jalnolix.network;

import com.jalnolix.group.GroupedStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → Client: full re-render of the Group Panel.
 *
 * <p>Includes the {@code stacks} to display, the list of available
 * {@code groups}, and the {@code blockId} of the container.</p>
 */
public record S2CGroupSnapshotPayload(
        int containerId,
        String groupLabel,
        List<GroupedStack> stacks,
        List<String> groups,
        String blockId) implements CustomPacketPayload {

    public static final Type<S2CGroupSnapshotPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_containers", "group_snapshot"));

    /**
     * Wire order is VarInt id, UTF-8 label, the stack list, the group-name list, then the UTF-8
     * block id. Each list is written as a VarInt count followed by its elements and decoded into a
     * new ArrayList, so two stacks and three groups arrive as a count of 2, two stacks, a count of
     * 3, then three strings.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CGroupSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, S2CGroupSnapshotPayload::containerId,
                    ByteBufCodecs.STRING_UTF8, S2CGroupSnapshotPayload::groupLabel,
                    ByteBufCodecs.collection(ArrayList::new, GroupedStack.STREAM_CODEC),
                            S2CGroupSnapshotPayload::stacks,
                    ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.STRING_UTF8),
                            S2CGroupSnapshotPayload::groups,
                    ByteBufCodecs.STRING_UTF8, S2CGroupSnapshotPayload::blockId,
                    S2CGroupSnapshotPayload::new);

    @Override
    public Type<S2CGroupSnapshotPayload> type() {
        return TYPE;
    }
}
