// Stand-in for Minecraft's DataComponents: the item components the stand-in items use.
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    /** Nutrition of a food. */
    public static final DataComponentType<Integer> FOOD = new DataComponentType<>("food");

    private DataComponents() {}
}
