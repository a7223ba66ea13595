// Stand-in for the gun mod's data components.
package org.dramelio.modularshoot.component;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public final class ModularShootDataComponents {

    public static final Supplier<DataComponentType<GunData>> GUN_DATA = type();
    public static final Supplier<DataComponentType<PluginData>> PLUGIN_DATA = type();

    private static <T> Supplier<DataComponentType<T>> type() {
        DataComponentType<T> type = new DataComponentType<>();
        return () -> type;
    }
}
