// Stand-in for Minecraft: the server inside the client, with one player joined from that client.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer extends MinecraftServer {
    public final Minecraft client;

    /** Boots the server on the world folder and joins the client's player, an op when {@code op}. */
    public IntegratedServer(Path worldFolder, boolean op) {
        super(worldFolder);
        client = new Minecraft();
        getPlayerList().placeNewPlayer(client.connection, op ? 4 : 0);
        client.tick();
    }

    /** The client's player on the server; a new entity after each respawn. */
    public ServerPlayer player() {
        return getPlayerList().getPlayers().stream().filter(player -> player.connection == client.connection).findFirst().orElseThrow();
    }

    /** A server tick, then a client tick. */
    @Override
    public void tick() {
        super.tick();
        client.tick();
    }
}
