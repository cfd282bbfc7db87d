// Stand-in for Minecraft's MappedRegistry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<String, Holder.Reference<T>> byLocation = new HashMap<>();

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        byLocation.put(key.location().toString(), holder);
        return holder;
    }

    /**
     * Matches by location alone; Minecraft's keys also carry the registry.
     */
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.location().toString())); }
}
