// Stand-in for the rarity mod's API.
package org.dramelio.raritycore.api;

import java.util.*;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;

public final class RarityCoreAPI {

    private static final Map<Item, Integer> ITEM_LEVELS = new HashMap<>();
    private static final Map<ItemStack, Integer> CACHE = new WeakHashMap<>();

    public static void registerRarity(Item item, int level) {
        ITEM_LEVELS.put(item, level);
    }

    public static void unregisterRarity(Item item) {
        ITEM_LEVELS.remove(item);
    }

    public static void invalidateItem(ItemStack stack) {
        CACHE.remove(stack);
    }

    public static int getRarity(ItemStack stack) {
        return CACHE.computeIfAbsent(stack, s -> {
            CustomData data = s.get(DataComponents.CUSTOM_DATA);
            int level = data == null ? 0 : data.copyTag().getCompound("raritycore").getInt("Level");
            return level > 0 ? level : ITEM_LEVELS.getOrDefault(s.getItem(), 1);
        });
    }
}
