// Stand-in for the game's world.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public record Level(RegistryAccess registryAccess, boolean isClientSide) {
}
