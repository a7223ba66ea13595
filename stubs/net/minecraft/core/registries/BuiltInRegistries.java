// Stand-in for the game's item registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.*;

public final class BuiltInRegistries {

    public static final Registry<Item> ITEM = new Registry<>(Items.AIR);
}
