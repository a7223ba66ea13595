/*
 * Stores a rarity level as the integer Level inside a raritycore compound in an item stack's
 * custom data. Both public methods pass update a predicate that edits the copied raritycore tag
 * and reports whether it changed; update writes back only then.
 */
package org.dramelio.modularrarity;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** 读写物品栈自定义数据中的 raritycore → Level；变空的 raritycore 与自定义数据随之移除，其余保持不变。 */
public final class RarityComponentService {

    private RarityComponentService() {
    }

    /** 写入等级；返回存储值是否改变。 */
    public static boolean writeRarity(ItemStack stack, int level) {
        return update(stack, rarity -> {
            // getInt gives 0 for a missing Level, so writing 0 to a stack without one also counts
            // as no change.
            if (rarity.getInt("Level") == level) {
                return false;
            }
            rarity.putInt("Level", level);
            return true;
        });
    }

    /** 移除等级（存储的 0 视为无）；返回是否移除了等级。 */
    public static boolean removeRarity(ItemStack stack) {
        return update(stack, rarity -> {
            // Read before the removal. A stored 0 counts as absent, so update returns false and
            // writes nothing back.
            boolean present = rarity.getInt("Level") != 0;
            rarity.remove("Level");
            return present;
        });
    }

    private static boolean update(ItemStack stack, Predicate<CompoundTag> change) {
        CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag data = cd != null ? cd.copyTag() : new CompoundTag();
        // A missing raritycore yields a detached empty tag, so a non-empty result has to be put
        // back below.
        CompoundTag rarity = data.getCompound("raritycore");
        if (!change.test(rarity)) {
            return false;
        }
        if (rarity.isEmpty()) {
            data.remove("raritycore");
        } else {
            data.put("raritycore", rarity);
        }
        // For example, a stack holding only raritycore{Level:3} has no custom data at all after
        // removeRarity.
        stack.set(DataComponents.CUSTOM_DATA, data.isEmpty() ? null : CustomData.of(data));
        return true;
    }
}
