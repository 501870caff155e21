// Stand-in for Minecraft: a seedable random source.
package net.minecraft.util;

import java.util.Random;

/**
 * Unlike Minecraft's RandomSource interface, this is a java.util.Random, so its numbers come from
 * that class's generator.
 */
public class RandomSource extends Random {
    public RandomSource() {
    }

    public RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource createThreadLocalInstance() {
        return new RandomSource();
    }

    public static RandomSource createThreadLocalInstance(long seed) {
        return new RandomSource(seed);
    }
}
