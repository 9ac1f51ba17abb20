/*
 * Runs each serverbound request on the server main thread after checking that the sender is a
 * ServerPlayer whose open menu matches the payload's containerId. Every handler takes the same
 * path: enqueue, resolve the origin through originOfOpenMenu, check any further input, then call
 * one GroupActions method with the player, id, origin and request data. Requests that fail a check
 * are dropped silently, with no reply to the client.
 */
package com.jalnolix.network;

import com.jalnolix.group.GroupActions;
import com.jalnolix.group.GroupPanelState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side payload handlers.
 */
public final class ServerPayloadHandlers {

    /**
     * Upper bound on inbound group labels for set-label and add-to-group requests.
     */
    private static final int MAX_LABEL_LENGTH = 64;

    private ServerPayloadHandlers() {
        // utility class
    }

    /**
     * Forwards the label unchanged; this handler applies no length cap.
     */
    public static void handleRequestSnapshot(C2SRequestSnapshotPayload payload, IPayloadContext ctx) {
        // The payload callback runs off the main thread, so game state is only touched inside the
        // queued task.
        ctx.enqueueWork(() -> {
            // Any sender that is not a ServerPlayer ends the task without effect.
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // A null origin means the menu is not open or has no recorded origin, and the request
            // is ignored.
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin != null) {
                GroupActions.requestSnapshot(sp, payload.containerId(), origin, payload.label());
            }
        });
    }

    public static void handleTake(C2STakeStackPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin != null) {
                // destination is narrowed to exactly 1 or 0: 1 stays 1, while 0, 2 or -5 all
                // become 0.
                GroupActions.take(sp, payload.containerId(), origin, payload.viewLabel(),
                        payload.itemKey(), payload.quantity(),
                        payload.destination() == 1 ? 1 : 0);
            }
        });
    }

    public static void handleStore(C2SStoreStackPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin != null) {
                int slot = payload.playerSlotIndex();
                // Slot bounds are -1 to 35 inclusive; 35 passes, 36 does not.
                if (slot >= -1 && slot < 36) {
                    GroupActions.store(sp, payload.containerId(), origin, payload.viewLabel(), slot);
                }
            }
        });
    }

    public static void handleSetLabel(C2SSetLabelPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin == null) return;
            String label = payload.label();
            // length() counts UTF-16 code units, so a 64-unit label is accepted and a 65-unit one
            // is dropped before any state changes.
            if (label.length() > MAX_LABEL_LENGTH) return;
            GroupActions.setLabel(sp, payload.containerId(), origin, label);
        });
    }

    public static void handleAddToGroup(C2SAddToGroupPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin == null) return;
            String label = payload.label();
            // Same 64-unit cap as set-label, applied before GroupActions.addToGroup runs.
            if (label.length() > MAX_LABEL_LENGTH) return;
            GroupActions.addToGroup(sp, payload.containerId(), origin, label);
        });
    }

    public static void handleClearGroup(C2SClearGroupPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            BlockPos origin = originOfOpenMenu(sp, payload.containerId());
            if (origin == null) return;
            // Unlike set-label and add-to-group, the label reaches GroupActions.clearGroup without
            // a length check here.
            GroupActions.clearGroup(sp, payload.containerId(), origin, payload.label());
        });
    }

    /**
     * Checks that the player has the container with {@code containerId} open and
     * looks up the origin recorded for it in {@link GroupPanelState}.
     *
     * @return the recorded origin {@link BlockPos} when the container is open;
     *         {@code null} otherwise.
     */
    private static BlockPos originOfOpenMenu(ServerPlayer sp, int containerId) {
        // Comparing containerId against the player's current menu rejects requests for a menu that
        // was closed or replaced, for example a payload still naming id 3 after the player opened
        // id 4.
        if (sp.containerMenu == null || sp.containerMenu.containerId != containerId) return null;
        // Can still yield null when no origin was recorded for this id, which every caller treats
        // the same as a closed menu.
        return GroupPanelState.originOf(sp, containerId);
    }
}
