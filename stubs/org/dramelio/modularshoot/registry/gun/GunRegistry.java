// Stand-in for the gun mod's gun base lookup.
package org.dramelio.modularshoot.registry.gun;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import org.dramelio.modularshoot.registry.ModularShootRegistries;

public final class GunRegistry {

    public static Optional<ModularShootRegistries.Definition> getGun(RegistryAccess registryAccess, ResourceLocation id) {
        return registryAccess.registry(ModularShootRegistries.GUNS_KEY).map(registry -> registry.get(id));
    }
}
