// Stand-in for the gun mod's API.
package org.dramelio.modularshoot;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.dramelio.modularshoot.component.*;
import org.dramelio.modularshoot.plugin.PluginRegistry;
import org.dramelio.modularshoot.registry.gun.GunRegistry;

public final class ModularShootAPI {

    public static Map<ResourceLocation, Double> getExtraValueSums(ItemStack gun, RegistryAccess registryAccess) {
        Map<ResourceLocation, Double> sums = new HashMap<>();
        GunData data = gun.get(ModularShootDataComponents.GUN_DATA.get());
        if (data != null) {
            Stream.concat(Stream.of(GunRegistry.getGun(registryAccess, data.gunId())),
                    data.pluginIds().stream().map(id -> PluginRegistry.getPlugin(registryAccess, id)))
                .flatMap(Optional::stream)
                .forEach(part -> part.extraValues().forEach((key, value) -> sums.merge(key, value, Double::sum)));
        }
        return sums;
    }
}
