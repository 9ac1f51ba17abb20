// Stand-in for Minecraft's ServerPlayerGameMode: a player's right clicks on blocks and breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerLevel level;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.level = player.serverLevel();
    }

    /** Removes the block; false when there is none. */
    public boolean destroyBlock(BlockPos pos) {
        if (level.getBlockState(pos).getBlock() == Blocks.AIR) return false;
        return level.removeBlock(pos);
    }

    /** Uses the clicked block (opening its menu), else places a held block item against the hit face. */
    public InteractionResult useItemOn(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand,
            BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = world.getBlockState(pos);
        InteractionResult used = state.getBlock().useWithoutItem(state, world, pos, player);
        if (used.consumesAction()) return used;
        BlockPos target = pos.relative(hit.getDirection());
        if (stack.getItem() instanceof BlockItem item && world.getBlockState(target).getBlock() == Blocks.AIR) {
            world.setBlock(target, item.getBlock().defaultBlockState());
            stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
