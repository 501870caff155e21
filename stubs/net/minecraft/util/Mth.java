// Stand-in for Minecraft: maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static float lerp(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    public static int lerpInt(float delta, int from, int to) {
        return from + floor(delta * (to - from));
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
