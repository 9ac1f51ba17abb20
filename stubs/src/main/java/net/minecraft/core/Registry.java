// Stand-in for Minecraft's Registry: ids to objects and back.
package net.minecraft.core;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public <V extends T> V register(String path, V value) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /**
     * An unknown value or id gives null here; Minecraft's item and block registries fall back to
     * air.
     */
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public Collection<T> values() {
        return byId.values();
    }
}
