// Stand-in for the loader's datapack sync event.
package net.neoforged.neoforge.event;

import java.util.stream.Stream;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {

    private final PlayerList playerList;
    private final Player player;

    public OnDatapackSyncEvent(PlayerList playerList, Player player) {
        this.playerList = playerList;
        this.player = player;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Stream<Player> getRelevantPlayers() {
        return player != null ? Stream.of(player) : playerList.players().stream();
    }
}
