// Stand-in for Minecraft's Registry (not the game): a defaulted registry, where an unknown id gets the default.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        entries.put(id, value);
        return value;
    }

    /** get */
    public T m_7745_(ResourceLocation id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) {
        return entries.containsKey(id);
    }

    /** Forge's IForgeRegistry.getRegistryKey */
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }
}
