// Stand-in for the game's registry access.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<Registry<E>> key) {
        // Unknown keys get a new empty registry, not an empty Optional.
        return Optional.of((Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>(null)));
    }
}
