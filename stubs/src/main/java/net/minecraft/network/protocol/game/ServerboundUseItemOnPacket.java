// Stand-in for Minecraft's ServerboundUseItemOnPacket: the client's right click on a block.
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

public class ServerboundUseItemOnPacket {
    private final InteractionHand hand;
    private final BlockHitResult hitResult;

    /**
     * Unlike Minecraft's packet, which also takes a sequence number, this stub carries only the
     * hand and the hit.
     */
    public ServerboundUseItemOnPacket(InteractionHand hand, BlockHitResult hitResult) {
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockHitResult getHitResult() {
        return hitResult;
    }
}
