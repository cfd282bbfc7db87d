// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<? extends ResourceKey<?>, ? extends Registry<?>> registries;

        public ImmutableRegistryAccess(Map<? extends ResourceKey<?>, ? extends Registry<?>> registries) { this.registries = registries; }

        public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
            // A missing registry throws NullPointerException here; Minecraft throws
            // IllegalStateException.
            return (Registry<E>) Objects.requireNonNull(registries.get(key));
        }
    }
}
