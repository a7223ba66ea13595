// Stand-in for the gun mod's plugin install event.
package org.dramelio.modularshoot.plugin.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PostPluginInstallEvent extends PluginChangeEvent {

    public PostPluginInstallEvent(Player player, ItemStack gun) {
        super(player, gun);
    }
}
