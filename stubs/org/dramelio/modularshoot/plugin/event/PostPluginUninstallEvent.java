// Stand-in for the gun mod's plugin uninstall event.
package org.dramelio.modularshoot.plugin.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PostPluginUninstallEvent extends PluginChangeEvent {

    public PostPluginUninstallEvent(Player player, ItemStack gun) {
        super(player, gun);
    }
}
