package com.jalnolix.network;

import com.jalnolix.screen.GroupPanelClient;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side payload handler for the clientbound snapshot payload.
 */
public final class ClientPayloadHandlers {

    private ClientPayloadHandlers() {
    }

    /**
     * Every snapshot is handed to GroupPanelClient.update whole, as the arguments in the record's
     * order, with blockId last.
     */
    public static void handleSnapshot(S2CGroupSnapshotPayload payload, IPayloadContext ctx) {
        // ctx.enqueueWork runs on the client main thread for clientbound payloads.
        ctx.enqueueWork(() -> GroupPanelClient.update(
                payload.containerId(),
                payload.groupLabel(),
                payload.stacks(),
                payload.groups(),
                payload.blockId()));
    }
}
