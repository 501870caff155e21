// Stand-in for Minecraft: a kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /** Whether the particle ignores the particle limit; the stand-in has none. */
    protected ParticleType(boolean overrideLimiter) {
    }
}
