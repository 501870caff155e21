/*
 * Carries the active weather from server to clients as one integer, the HorrorWeatherType ordinal.
 * register must run during payload registration so that clients accept WeatherPacket. syncLevel
 * and syncPlayer read the level's HorrorWeatherSavedData and send its current type. On the client,
 * the handler decodes that type and passes it to HorrorWeatherClient.
 */
package com.lorsafen.horrorweather;

import com.lorsafen.horrorweather.client.HorrorWeatherClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The client/server wire protocol: the server tells clients which weather is active.
 */
public final class HorrorWeatherNetwork {
    /**
     * Protocol version handed to the registrar. Because the payload carries an enum ordinal,
     * reordering or inserting HorrorWeatherType constants changes what every id means on the wire.
     */
    private static final String VERSION = "1";

    private HorrorWeatherNetwork() {}

    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(VERSION);
        // Payload handlers do not run on the main client thread, so enqueueWork defers
        // acceptWeather onto it before any client weather state is touched.
        registrar.playToClient(
                WeatherPacket.TYPE,
                WeatherPacket.STREAM_CODEC,
                (payload, context) ->
                        context.enqueueWork(() -> HorrorWeatherClient.acceptWeather(payload.weatherType())));
    }

    /** Broadcasts the level's current weather to every player in it. */
    public static void syncLevel(final ServerLevel level) {
        // One packet is built from the saved type and reused for every player; a level with no
        // players sends nothing.
        final WeatherPacket payload = new WeatherPacket(
                HorrorWeatherSavedData.get(level).type().ordinal());
        for (final ServerPlayer player : level.players()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    /** Sends one player the level's current weather. */
    public static void syncPlayer(final ServerPlayer player) {
        // The cast holds because a server-side player's level is a ServerLevel, which
        // HorrorWeatherSavedData.get requires.
        final ServerLevel level = (ServerLevel) player.level();
        PacketDistributor.sendToPlayer(player,
                new WeatherPacket(HorrorWeatherSavedData.get(level).type().ordinal()));
    }

    /** The whole server->client protocol: the active weather, by ordinal. */
    public record WeatherPacket(int typeId) implements CustomPacketPayload {
        public static final Type<WeatherPacket> TYPE =
                new Type<>(HorrorWeather.id("weather"));

        /**
         * The ordinal is written as a VarInt, so the small ids 0 to 7 each take a single byte.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, WeatherPacket> STREAM_CODEC =
                StreamCodec.of(
                        (buf, packet) -> buf.writeVarInt(packet.typeId),
                        buf -> new WeatherPacket(buf.readVarInt()));

        /**
         * Ids outside the enum's range, for example from a peer with a different constant list,
         * decode as NONE through byId instead of throwing.
         */
        public HorrorWeatherType weatherType() {
            return HorrorWeatherType.byId(typeId);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
