// Stand-in for Minecraft: the environment attributes the sky and fog are drawn from.
package net.minecraft.world.attribute;

import java.util.List;

/**
 * Only these eight attributes exist here, each with a fixed default, whereas Minecraft's class
 * defines many more.
 */
public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<Integer> SKY_COLOR = new EnvironmentAttribute<>("sky_color", 0xFF78A7FF);
    public static final EnvironmentAttribute<Integer> FOG_COLOR = new EnvironmentAttribute<>("fog_color", 0xFFC0D8FF);
    public static final EnvironmentAttribute<Integer> CLOUD_COLOR = new EnvironmentAttribute<>("cloud_color", 0xCCFFFFFF);
    public static final EnvironmentAttribute<Integer> SUNRISE_SUNSET_COLOR = new EnvironmentAttribute<>("sunrise_sunset_color", 0xB3FF9933);
    public static final EnvironmentAttribute<Float> SKY_LIGHT_LEVEL = new EnvironmentAttribute<>("sky_light_level", 15.0F);
    public static final EnvironmentAttribute<Float> SKY_LIGHT_FACTOR = new EnvironmentAttribute<>("sky_light_factor", 1.0F);
    public static final EnvironmentAttribute<Integer> SKY_LIGHT_COLOR = new EnvironmentAttribute<>("sky_light_color", 0xFFFFFFFF);
    public static final EnvironmentAttribute<Float> STAR_BRIGHTNESS = new EnvironmentAttribute<>("star_brightness", 0.5F);
    /** Every attribute, in the order a frame reads them. */
    public static final List<EnvironmentAttribute<?>> ALL = List.of(SKY_COLOR, FOG_COLOR, CLOUD_COLOR,
            SUNRISE_SUNSET_COLOR, SKY_LIGHT_LEVEL, SKY_LIGHT_FACTOR, SKY_LIGHT_COLOR, STAR_BRIGHTNESS);

    private EnvironmentAttributes() {
    }
}
