// Stand-in for the gun mod's gun data.
package org.dramelio.modularshoot.component;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record GunData(ResourceLocation gunId, List<ResourceLocation> pluginIds) {
}
