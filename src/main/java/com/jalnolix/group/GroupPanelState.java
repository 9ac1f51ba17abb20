package com.jalnolix.group;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side record of which block each player's container menu is attached to
 * (the origin of the storage panel), keyed by player and containerId.
 */
public final class GroupPanelState {

    private static final Map<UUID, Map<Integer, BlockPos>> ORIGINS = new HashMap<>();

    private GroupPanelState() {}

    public static void set(ServerPlayer player, int containerId, BlockPos pos) {
        ORIGINS.computeIfAbsent(player.getUUID(), k -> new HashMap<>()).put(containerId, pos);
    }

    public static BlockPos originOf(ServerPlayer player, int containerId) {
        Map<Integer, BlockPos> m = ORIGINS.get(player.getUUID());
        return m == null ? null : m.get(containerId);
    }

}
