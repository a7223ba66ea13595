// Stand-in for the gun mod's datapack registries.
package org.dramelio.modularshoot.registry;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public final class ModularShootRegistries {

    public record Definition(Map<ResourceLocation, Double> extraValues) {
    }

    public record GunItemBinding(ResourceLocation itemId, ResourceLocation gunId) {
    }

    public record PluginItemBinding(ResourceLocation itemId, ResourceLocation pluginId) {
    }

    public static final ResourceKey<Registry<Definition>> GUNS_KEY = key("guns");
    public static final ResourceKey<Registry<Definition>> PLUGINS_KEY = key("plugins");
    public static final ResourceKey<Registry<GunItemBinding>> GUN_ITEMS_KEY = key("gun_items");
    public static final ResourceKey<Registry<PluginItemBinding>> PLUGIN_ITEMS_KEY = key("plugin_items");

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("modularshoot", path));
    }
}
