// Stand-in for Minecraft: the players on the server, joining and respawning.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private int simulationDistance = 10;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public int getSimulationDistance() {
        return simulationDistance;
    }

    public void setSimulationDistance(int simulationDistance) {
        this.simulationDistance = simulationDistance;
    }

    /** A new player at the overworld spawn, standing on the grass. */
    public ServerPlayer placeNewPlayer(Connection connection, int permissionLevel) {
        // Nothing saved is loaded, whereas vanilla restores the joining player's stored position
        // and data.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), connection, permissionLevel);
        add(player, server.overworld());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Replaces a dead player with a new one at spawn, as vanilla does. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ((ServerLevel) dead.level()).removePlayer(dead);
        players.remove(dead);
        // The new player always goes to the overworld column at 0, 0, whereas vanilla uses the
        // dead player's bed or respawn point when it has one.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), dead.connection, dead.permissionLevel());
        player.setUUID(dead.getUUID());
        player.setGameMode(dead.gameMode());
        add(player, server.overworld());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    private void add(ServerPlayer player, ServerLevel level) {
        player.snapTo(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0.0F, 0.0F);
        players.add(player);
        level.addFreshEntity(player);
        player.connection.sendLevel(level, player.position());
    }
}
