// Stand-in for the gun mod's plugin lookup.
package org.dramelio.modularshoot.plugin;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import org.dramelio.modularshoot.registry.ModularShootRegistries;

public final class PluginRegistry {

    public static Optional<ModularShootRegistries.Definition> getPlugin(RegistryAccess registryAccess, ResourceLocation id) {
        return registryAccess.registry(ModularShootRegistries.PLUGINS_KEY).map(registry -> registry.get(id));
    }
}
