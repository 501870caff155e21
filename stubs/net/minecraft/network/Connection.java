// Stand-in for Minecraft: a player's connection, queueing packets for its client until the client ticks.
package net.minecraft.network;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Connection {
    private final Queue<Consumer<Minecraft>> inbound = new ConcurrentLinkedQueue<>();

    /**
     * Queues a handler that handleAll later runs, unlike the game, which encodes the packet and
     * sends it over the network.
     */
    public void send(Consumer<Minecraft> packet) {
        inbound.add(packet);
    }

    public void sendLevel(Level level, Vec3 position) {
        send(client -> client.setLevel(level.dimension(), level.dimensionType(), level.blockChanges(), position));
    }

    public void sendPosition(Vec3 position) {
        send(client -> client.player.snapTo(position));
    }

    public void sendRaining(boolean raining) {
        send(client -> client.level.raining = raining);
    }

    public void sendAddEntity(Entity entity) {
        EntityType<?> type = entity.getType();
        int id = entity.getId();
        Vec3 position = entity.position();
        send(client -> client.level.addEntity(type, id, position));
    }

    public void sendRemoveEntity(Entity entity) {
        int id = entity.getId();
        send(client -> client.level.removeEntity(id));
    }

    /** Handles every packet that arrived, in order, on the client's thread. */
    public void handleAll(Minecraft client) {
        for (Consumer<Minecraft> packet; (packet = inbound.poll()) != null; ) {
            packet.accept(client);
        }
    }
}
