/*
 * Wires the mod's custom payloads into NeoForge when the mod event bus fires
 * RegisterPayloadHandlersEvent. Six serverbound types go to ServerPayloadHandlers and one
 * clientbound snapshot type goes to ClientPayloadHandlers. The static helpers give other code one
 * place to send any of these payloads once registration has run.
 */
package com.jalnolix.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers all payload handlers for the mod. Server-bound payloads route to
 * {@link ServerPayloadHandlers}; the single clientbound payload routes to
 * {@link ClientPayloadHandlers}.
 */
@EventBusSubscriber(modid = "better_containers", bus = EventBusSubscriber.Bus.MOD)
public final class ModPackets {

    /**
     * Passed to the registrar as the network version for every payload registered below; both
     * sides have to agree on it.
     */
    private static final String PROTOCOL_VERSION = "1";

    private ModPackets() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // optional() lets a client or server that lacks these payloads still connect, instead of
        // rejecting the connection.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION).optional();

        // Each registration pairs a payload's TYPE id with its codec and handler. The handlers are
        // invoked off the main thread, which is why each one enqueues its work.
        registrar.playToServer(
                C2SRequestSnapshotPayload.TYPE,
                C2SRequestSnapshotPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleRequestSnapshot);
        registrar.playToServer(
                C2STakeStackPayload.TYPE,
                C2STakeStackPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleTake);
        registrar.playToServer(
                C2SStoreStackPayload.TYPE,
                C2SStoreStackPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleStore);
        registrar.playToServer(
                C2SSetLabelPayload.TYPE,
                C2SSetLabelPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleSetLabel);
        registrar.playToServer(
                C2SAddToGroupPayload.TYPE,
                C2SAddToGroupPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleAddToGroup);
        registrar.playToServer(
                C2SClearGroupPayload.TYPE,
                C2SClearGroupPayload.STREAM_CODEC,
                ServerPayloadHandlers::handleClearGroup);

        // The snapshot is the only payload registered in the server-to-client direction.
        registrar.playToClient(
                S2CGroupSnapshotPayload.TYPE,
                S2CGroupSnapshotPayload.STREAM_CODEC,
                ClientPayloadHandlers::handleSnapshot);
    }

    /**
     * Thin wrapper so callers go through this class instead of PacketDistributor; the payload must
     * be one registered as serverbound above.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    /**
     * Sends to one player only; the payload must be one registered as clientbound, which is only
     * the snapshot.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
