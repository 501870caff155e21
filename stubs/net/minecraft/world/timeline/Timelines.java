// Stand-in for Minecraft: values of the day-night timeline.
package net.minecraft.world.timeline;

public final class Timelines {
    public static final int NIGHT_SKY_LIGHT_COLOR = 0xFF7A7AFF;

    private Timelines() {
    }
}
