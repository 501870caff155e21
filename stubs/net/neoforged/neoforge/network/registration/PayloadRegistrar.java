// Stand-in for NeoForge: records each payload's type, stream codec and handler, and runs them on each side.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.*;

public final class PayloadRegistrar {
    private static final Map<Identifier, Registration<?>> CLIENTBOUND = new ConcurrentHashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // version is kept but never compared, unlike NeoForge, which checks it when a connection
        // negotiates its payloads.
        if (CLIENTBOUND.putIfAbsent(type.id(), new Registration<>(version, codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    /** The payload's bytes as they go on the wire. */
    @SuppressWarnings("unchecked")
    public static byte[] encode(CustomPacketPayload payload) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) CLIENTBOUND.get(payload.type().id());
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        return buffer.toByteArray();
    }

    /** Decodes received bytes with the payload's codec and hands the result to its handler. */
    public static void receive(Identifier id, byte[] bytes, IPayloadContext context) {
        CLIENTBOUND.get(id).receive(bytes, context);
    }

    private record Registration<T>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        void receive(byte[] bytes, IPayloadContext context) {
            handler.handle(codec.decode(new RegistryFriendlyByteBuf(bytes)), context);
        }
    }
}
