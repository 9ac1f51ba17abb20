// Stand-in for Minecraft's Item: an item kind with its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.components = new DataComponentMap(Map.copyOf(properties.values));
    }

    public DataComponentMap components() {
        return components;
    }

    public String getDescriptionId() {
        // The namespace is always minecraft here, while Minecraft builds the key from the item's
        // own registry namespace.
        return "item.minecraft." + BuiltInRegistries.ITEM.getKey(this).getPath();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public Properties stacksTo(int max) {
            values.put(DataComponents.MAX_STACK_SIZE, max);
            return this;
        }

        /** A damageable item: it stacks to one. */
        public Properties durability(int maxDamage) {
            values.put(DataComponents.MAX_DAMAGE, maxDamage);
            return stacksTo(1);
        }

        public Properties food(int nutrition) {
            values.put(DataComponents.FOOD, nutrition);
            return this;
        }
    }
}
