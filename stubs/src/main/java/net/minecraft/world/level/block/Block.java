// Stand-in for Minecraft's Block: a block kind with its default state, its block entity, the menu
// a right click opens (with its title key), and the tags bound to it by the loaded data packs.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final MenuType<?> menu;
    private final String title;
    private final Supplier<? extends BlockEntity> blockEntity;
    private final BlockState defaultState;

    public Block(MenuType<?> menu, String title, Supplier<? extends BlockEntity> blockEntity) {
        this.menu = menu;
        this.title = title;
        this.blockEntity = blockEntity;
        this.defaultState = new BlockState(this, defaultValues());
    }

    /** A block with no menu and no block entity. */
    public Block() {
        this(null, null, null);
    }

    protected Map<Object, Object> defaultValues() {
        return Map.of();
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockEntity newBlockEntity() {
        return blockEntity == null ? null : blockEntity.get();
    }

    /** Opens this block's menu for the player, if it has one. */
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        if (menu == null) return InteractionResult.PASS;
        player.openMenu(menu, Component.translatable(title));
        return InteractionResult.SUCCESS;
    }
}
