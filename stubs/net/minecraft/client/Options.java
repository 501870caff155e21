// Stand-in for Minecraft: the client's options, at vanilla's defaults.
package net.minecraft.client;

import net.minecraft.server.level.ParticleStatus;

public final class Options {
    private final OptionInstance<Integer> weatherRadius = new OptionInstance<>(10);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    public OptionInstance<Integer> weatherRadius() {
        return weatherRadius;
    }

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public int getEffectiveRenderDistance() {
        // Returns the option alone; the game also caps it by the server's view distance when the
        // server sends one.
        return renderDistance.get();
    }
}
