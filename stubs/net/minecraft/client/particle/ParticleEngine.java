// Stand-in for Minecraft: makes particles through the providers registered for their types.
package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleEngine {
    private static final Map<ParticleType<?>, SpriteParticleRegistration<?>> REGISTRATIONS = new HashMap<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    /** The particles spawned this tick. */
    public final List<Particle> particles = new ArrayList<>();

    /** Vanilla's own particles need no sprite set here; mods' read theirs from their descriptions. */
    public ParticleEngine() {
        ParticleProvider<ParticleOptions> plain = (options, level, x, y, z, xd, yd, zd) -> new Particle(level, x, y, z);
        // Only smoke and rain get vanilla providers here, where the game registers one for every
        // vanilla particle type.
        providers.put(ParticleTypes.SMOKE, plain);
        providers.put(ParticleTypes.RAIN, plain);
        REGISTRATIONS.forEach((type, registration) ->
                providers.put(type, registration.create(SpriteSet.load(BuiltInRegistries.PARTICLE_TYPE.getKey(type)))));
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        REGISTRATIONS.put(type, registration);
    }

    @SuppressWarnings("unchecked")
    public void createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        // A type with no provider throws here; the game's engine makes no particle instead.
        if (provider == null) {
            throw new IllegalStateException("No particle provider for " + options.getType());
        }
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        particle.type = options.getType();
        particles.add(particle);
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
