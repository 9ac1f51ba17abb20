// Stand-in for Minecraft's HolderLookup: the registry access handed to saved data. The stand-in's
// registries are global (BuiltInRegistries), so a provider carries nothing more.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
