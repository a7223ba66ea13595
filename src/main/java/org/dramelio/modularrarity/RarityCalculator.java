package org.dramelio.modularrarity;

import net.minecraft.resources.ResourceLocation;

/**
 * 稀有度等级计算。
 *
 * <p>稀有度值以 {@code "modularrarity:rarity"} 为键，
 * 按 {@link Math#round(double)} 取整得到等级。仅当 {@code level > 1}
 * 时写入组件（1 为通用稀有度，无需持久化）。</p>
 */
public final class RarityCalculator {

    public static final ResourceLocation RARITY_KEY = ResourceLocation.fromNamespaceAndPath(
        ModularRarity.MODID, "rarity");

    private RarityCalculator() {
    }

    /** 按就近舍入（round half up）取整：{@code (int) Math.round(sum)}。 */
    public static int round(double sum) {
        // Rounds half up before narrowing, e.g. 2.5 gives level 3, 2.49 gives 2 and -0.5 gives 0.
        return (int) Math.round(sum);
    }

    /** 取整结果 > 1 才需要写入稀有度组件（1 = 通用）。 */
    public static boolean shouldWrite(int level) {
        // Level 1 or below means common rarity and is never persisted, so 0 and negative sums
        // behave like 1.
        return level > 1;
    }
}
