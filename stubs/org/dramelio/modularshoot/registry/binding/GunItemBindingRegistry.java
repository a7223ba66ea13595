// Stand-in for the gun mod's Java API gun item bindings.
package org.dramelio.modularshoot.registry.binding;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import org.dramelio.modularshoot.registry.ModularShootRegistries.GunItemBinding;

public final class GunItemBindingRegistry {

    private static final Map<ResourceLocation, GunItemBinding> BINDINGS = new LinkedHashMap<>();

    public static Map<ResourceLocation, GunItemBinding> getJavaApiBindings() {
        return BINDINGS;
    }
}
