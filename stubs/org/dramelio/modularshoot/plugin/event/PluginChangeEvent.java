// Stand-in for the gun mod's plugin events' common part.
package org.dramelio.modularshoot.plugin.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class PluginChangeEvent extends Event {

    private final Player player;
    private final ItemStack gun;

    protected PluginChangeEvent(Player player, ItemStack gun) {
        this.player = player;
        this.gun = gun;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getGun() {
        return gun;
    }
}
