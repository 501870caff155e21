// Stand-in for NeoForge: sends payloads, encoded, over a player's connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        byte[] bytes = PayloadRegistrar.encode(payload);
        // This stub encodes the payload and hands it straight to the client, where NeoForge sends
        // a packet over the network.
        player.connection.send(client -> client.handlePayload(id, bytes));
    }
}
