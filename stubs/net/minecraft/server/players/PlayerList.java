// Stand-in for the game's player list.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public record PlayerList(MinecraftServer getServer, List<Player> players) {
}
