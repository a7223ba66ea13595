// Stand-in for the gun mod's Java API plugin item bindings.
package org.dramelio.modularshoot.registry.binding;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import org.dramelio.modularshoot.registry.ModularShootRegistries.PluginItemBinding;

public final class PluginItemBindingRegistry {

    private static final Map<ResourceLocation, PluginItemBinding> BINDINGS = new LinkedHashMap<>();

    public static Map<ResourceLocation, PluginItemBinding> getJavaApiBindings() {
        return BINDINGS;
    }
}
