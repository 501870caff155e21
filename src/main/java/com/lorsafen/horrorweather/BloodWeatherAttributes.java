package com.lorsafen.horrorweather;

import java.util.function.ToIntFunction;

import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.timeline.Timelines;

/**
 * Tints the sky, fog, clouds and sky light through time-based layers on the
 * {@link EnvironmentAttributeSystem}, lerped by the level's
 * {@link BloodWeatherState#intensity fade}.
 *
 * @see HorrorWeatherFamily#skyColor()
 * @see HorrorWeatherFamily#fogColor()
 * @see HorrorWeatherFamily#cloudColor()
 */
public final class BloodWeatherAttributes
{
    private BloodWeatherAttributes()
    {
    }

    /**
     * Registers every blood-weather attribute layer into {@code builder}.
     */
    public static void addLayers(EnvironmentAttributeSystem.Builder builder, Level level)
    {
        // The state is fetched once here, and each layer reads its volatile fields on every call,
        // so fade progress shows without adding the layers again.
        BloodWeatherState state = BloodWeatherState.of(level);

        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_COLOR,
                (current, t) -> blendFamily(current, state, HorrorWeatherFamily::skyColor));
        builder.addTimeBasedLayer(EnvironmentAttributes.FOG_COLOR,
                (current, t) -> blendFamily(current, state, HorrorWeatherFamily::fogColor));
        builder.addTimeBasedLayer(EnvironmentAttributes.CLOUD_COLOR,
                (current, t) -> blendFamily(current, state, HorrorWeatherFamily::cloudColor));
        // Sunrise/sunset reuses the family's sky colour.
        builder.addTimeBasedLayer(EnvironmentAttributes.SUNRISE_SUNSET_COLOR,
                (current, t) -> blendFamily(current, state, HorrorWeatherFamily::skyColor));

        // Only ever darkens: the target is the lower of the current level and the weather's level.
        // For example, current 15, weather level 5 and intensity 0.5 give 10.
        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_LEVEL,
                (current, t) -> Mth.lerp(state.intensity(), current,
                        Math.min(current, state.type().skyLightLevel())));
        // Pulls the factor no higher than 0.24, by the darkening amount, so a bright weather type
        // barely changes it.
        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (current, t) -> Mth.lerp(darkening(state), current,
                        Math.min(current, 0.24F)));

        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_COLOR,
                (current, t) -> blendRgb(current, Timelines.NIGHT_SKY_LIGHT_COLOR,
                        darkening(state)));

        builder.addTimeBasedLayer(EnvironmentAttributes.STAR_BRIGHTNESS,
                (current, t) -> Mth.lerp(state.intensity(), current, 0.0F));
    }

    /**
     * How far sky light is pulled toward night: the fade intensity scaled by
     * how dark the weather's sky light level is out of 15.
     */
    private static float darkening(BloodWeatherState state)
    {
        // A weather sky light level of 6 gives factor 0.4, so intensity 0.5 darkens by 0.3. A
        // level of 15 never darkens.
        float factor = state.type().skyLightLevel() / 15.0F;
        return state.intensity() * (1.0F - factor);
    }

    /**
     * Blends {@code current} toward this state's {@link HorrorWeatherFamily}'s
     * {@code color} by {@link BloodWeatherState#intensity}. A type without a
     * family leaves {@code current} untouched.
     */
    private static int blendFamily(int current, BloodWeatherState state,
                                   ToIntFunction<HorrorWeatherFamily> color)
    {
        HorrorWeatherFamily family = state.type().family();
        if (family == null)
        {
            return current;
        }
        return blendRgb(current, color.applyAsInt(family), state.intensity());
    }

    /**
     * Blends {@code current} toward {@code targetRgb}, keeping the alpha of
     * {@code current}.
     */
    private static int blendRgb(int current, int targetRgb, float amount)
    {
        // With nothing faded in, the colour is returned untouched instead of being run through the
        // lerp.
        if (amount <= 0.0F)
        {
            return current;
        }
        // The target takes current's alpha so that only the RGB channels move.
        return ARGB.srgbLerp(amount, current, ARGB.color(ARGB.alpha(current), targetRgb));
    }
}
