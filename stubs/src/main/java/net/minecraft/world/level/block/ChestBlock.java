// Stand-in for Minecraft's ChestBlock: a chest's facing and its single/left/right half.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<ChestType> TYPE = new Property<>("type");

    public ChestBlock() {
        super(MenuType.GENERIC_9x3, "container.chest", ChestBlockEntity::new);
    }

    @Override
    protected Map<Object, Object> defaultValues() {
        // Minecraft's chest state also has a waterlogged property, but here the state holds only
        // facing and type.
        return Map.of(FACING, Direction.NORTH, TYPE, ChestType.SINGLE);
    }

    /** Where the other half of a double chest lies. */
    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }
}
