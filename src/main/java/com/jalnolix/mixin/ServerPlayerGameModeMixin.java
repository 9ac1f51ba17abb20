package com.jalnolix.mixin;

import com.jalnolix.group.GroupData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Clears stale group labels from the {@link GroupData} map when a player breaks a block
 * ({@link ServerPlayerGameMode#destroyBlock}, at HEAD) or places a block item
 * ({@link ServerPlayerGameMode#useItemOn}, at RETURN).
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    @Shadow
    @Final
    protected ServerLevel level;

    @Unique
    private boolean jalnolix$usingBlockItem;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void jalnolix$clearLabelOnBreak(
            BlockPos pos, CallbackInfoReturnable<Boolean> cir
    ) {
        // This runs at HEAD, before the block is removed. The label is cleared even if the break
        // then fails.
        clearLabelAt(level, pos);
    }

    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void jalnolix$noteBlockItem(
            ServerPlayer player, Level world, ItemStack stack,
            InteractionHand hand, BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Noted before the use: placing the last block of a stack leaves it empty, and so air.
        jalnolix$usingBlockItem = stack.getItem() instanceof BlockItem;
    }

    @Inject(method = "useItemOn", at = @At("RETURN"))
    private void jalnolix$clearLabelOnPlace(
            ServerPlayer player, Level world, ItemStack stack,
            InteractionHand hand, BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Only successful block-item uses trigger cleanup: the hit position (unless it holds a
        // container) and the adjacent position on the hit face.
        if (!jalnolix$usingBlockItem ||
                !cir.getReturnValue().consumesAction()) {
            // Non-block items and uses that did not consume the action leave all labels untouched.
            return;
        }
        BlockPos hitPos = hit.getBlockPos();
        // A container that was clicked keeps its label. It usually stays in place, for example
        // when the click opened it or the block was placed against it.
        if (!(world.getBlockEntity(hitPos) instanceof Container)) {
            clearLabelAt(world, hitPos);
        }
        // This is the position where a placed block normally lands. A label left there from an
        // earlier block is cleared.
        clearLabelAt(world, hitPos.relative(hit.getDirection()));
    }

    private static void clearLabelAt(Level world, BlockPos pos) {
        if (!(world instanceof ServerLevel serverLevel)) return;
        GroupData data = GroupData.get(serverLevel);
        // The map is written only when a label is actually stored.
        if (data.getLabel(pos) != null) {
            data.setLabel(pos, null);
        }
    }
}
