// Stand-in for Minecraft: the rain sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Only the two rain sounds exist here, unlike Minecraft's full list of sounds.
 */
public final class SoundEvents {
    public static final SoundEvent WEATHER_RAIN = new SoundEvent(Identifier.withDefaultNamespace("weather.rain"));
    public static final SoundEvent WEATHER_RAIN_ABOVE = new SoundEvent(Identifier.withDefaultNamespace("weather.rain.above"));

    private SoundEvents() {
    }
}
