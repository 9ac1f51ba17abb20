// Stand-in for Minecraft's DataComponentMap: an item's components.
package net.minecraft.core.component;

import java.util.Map;

/**
 * Unlike the game's component map, there is no getOrDefault.
 */
public record DataComponentMap(Map<DataComponentType<?>, Object> values) {
    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) values.get(type);
    }
}
