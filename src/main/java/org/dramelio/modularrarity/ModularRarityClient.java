/*
 * Client-only entry point under the same mod ID, with no behavior.
 */
package org.dramelio.modularrarity;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = ModularRarity.MODID, dist = Dist.CLIENT)
public class ModularRarityClient {
}
