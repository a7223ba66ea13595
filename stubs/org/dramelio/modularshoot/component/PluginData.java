// Stand-in for the gun mod's plugin data.
package org.dramelio.modularshoot.component;

import net.minecraft.resources.ResourceLocation;

public record PluginData(ResourceLocation pluginId) {
}
