// Stand-in for Minecraft: the vanilla particles the weather uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = new SimpleParticleType(false);
    public static final SimpleParticleType RAIN = new SimpleParticleType(false);

    private ParticleTypes() {
    }
}
