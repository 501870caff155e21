package com.lorsafen.horrorweather;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/**
 * Horror-weather state for one level: the weather asked for, the weather being
 * shown, and how far it has faded in.
 */
public final class BloodWeatherState
{
    /** Change in intensity per tick of fade. */
    private static final float FADE_PER_TICK = 0.01F;

    /**
     * Weak keys let a discarded Level be collected together with its state. The map is
     * synchronized, matching the volatile fields.
     */
    private static final Map<Level, BloodWeatherState> BY_LEVEL =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** What was asked for. May not be {@link #visual} yet. */
    private volatile HorrorWeatherType target = HorrorWeatherType.NONE;

    /** What is actually being rendered and tinted right now. Trails {@link #target}. */
    private volatile HorrorWeatherType visual = HorrorWeatherType.NONE;

    /**
     * Starts at 0, and advanceFade and reset keep it within 0 to 1.
     */
    private volatile float intensity;

    private BloodWeatherState()
    {
    }

    public static BloodWeatherState of(Level level)
    {
        // One state per level. The first lookup creates it at NONE with no intensity.
        return BY_LEVEL.computeIfAbsent(level, ignored -> new BloodWeatherState());
    }

    /**
     * Records the requested weather. The visual catches up as
     * {@link #advanceFade} runs.
     */
    public void setTarget(HorrorWeatherType type)
    {
        this.target = type;
    }

    /**
     * One tick of weather fade: toward full while the target is active,
     * otherwise toward zero, dropping the visual once it has faded out.
     */
    public void advanceFade()
    {
        HorrorWeatherType wanted = this.target;
        if (wanted.isActive())
        {
            // Switching between two active types swaps the visual at once without fading the old
            // one out. The intensity carries over.
            this.visual = wanted;
            // At 0.01 per tick, a full fade-in from zero takes 100 ticks.
            this.intensity = Math.min(1.0F, this.intensity + FADE_PER_TICK);
            return;
        }

        this.intensity = Math.max(0.0F, this.intensity - FADE_PER_TICK);
        // The old visual is kept while fading out, so its tint persists until the intensity
        // reaches zero.
        if (this.intensity <= 0.0F)
        {
            this.visual = HorrorWeatherType.NONE;
        }
    }

    /**
     * Drops everything at once, ending whatever fade was in progress.
     */
    public void reset()
    {
        this.target = HorrorWeatherType.NONE;
        this.visual = HorrorWeatherType.NONE;
        this.intensity = 0.0F;
    }

    /** The kind of weather being rendered and tinted. Trails {@link #target} while it fades. */
    public HorrorWeatherType type()
    {
        return this.visual;
    }

    /** The kind of weather that has been asked for. */
    public HorrorWeatherType target()
    {
        return this.target;
    }

    /**
     * {@code 0.0} through {@code 1.0}: how far the current kind of weather
     * has faded in.
     */
    public float intensity()
    {
        return this.intensity;
    }

    public boolean isActive()
    {
        // Both conditions are needed because the visual stays non-NONE for the whole fade-out.
        return this.visual.isActive() && this.intensity > 0.0F;
    }

    /**
     * {@code true} once the target itself is an active weather, not merely
     * while fading toward or away from it.
     */
    public boolean isEstablished()
    {
        return this.target.isActive();
    }
}
