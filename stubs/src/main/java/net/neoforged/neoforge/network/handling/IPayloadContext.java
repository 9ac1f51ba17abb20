// Stand-in for NeoForge's IPayloadContext: the player on the sending side's connection, and the
// game thread's work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
