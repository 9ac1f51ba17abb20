// Stand-in for NeoForge's PacketDistributor and network: the one client and the integrated server
// run in this JVM, so a payload is encoded with its registered codec into a netty buffer, decoded,
// and handed to the handler registered for its type, on the game thread.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    private static final Map<ResourceLocation, Channel<?>> CHANNELS = new HashMap<>();

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, true, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, false, player);
    }

    /** Called by PayloadRegistrar. */
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
        CHANNELS.put(type.id(), new Channel<>(codec, handler, toServer));
    }

    private static void deliver(CustomPacketPayload payload, boolean toServer, Player player) {
        Channel<?> channel = CHANNELS.get(payload.type().id());
        if (channel == null || channel.toServer != toServer) {
            throw new IllegalStateException("No " + (toServer ? "serverbound" : "clientbound")
                    + " payload registered as " + payload.type().id());
        }
        // The handler runs inside the send call, before it returns, whereas NeoForge sends the
        // payload over a connection and handles it later.
        channel.deliver(payload, player);
    }

    private record Channel<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {

        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            T received = codec.decode(buf);
            handler.handle(received, new IPayloadContext() {
                @Override
                public Player player() {
                    return player;
                }

                @Override
                public void enqueueWork(Runnable task) {
                    // Runs the task at once on the calling thread, unlike NeoForge, which queues
                    // it for the game thread and returns a future.
                    task.run();
                }
            });
        }
    }
}
