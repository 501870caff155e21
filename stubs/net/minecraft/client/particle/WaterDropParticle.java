// Stand-in for Minecraft: a splash drop, drawn with a sprite of its set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Unlike Minecraft's drop, this stub has no motion, gravity or lifetime; it only records one
 * sprite name picked at random.
 */
public class WaterDropParticle extends Particle {
    public final String sprite;

    public WaterDropParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprite = sprites.textures().get(level.getRandom().nextInt(sprites.textures().size()));
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new WaterDropParticle(level, x, y, z, sprites);
        }
    }
}
