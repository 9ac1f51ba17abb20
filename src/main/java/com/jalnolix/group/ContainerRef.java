package com.jalnolix.group;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ContainerRef(ServerLevel level, BlockPos pos, Container container) {

    /** True when the block entity at this position is still this exact container. */
    public boolean isValid() {
        BlockEntity be = level.getBlockEntity(pos);
        return be == container;
    }
}
