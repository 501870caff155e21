// Stand-in for Minecraft: a particle in the client level.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleType;

public class Particle {
    public final double x;
    public final double y;
    public final double z;
    /** Set by the engine, so a frame can tell what was spawned. */
    public ParticleType<?> type;

    public Particle(ClientLevel level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
