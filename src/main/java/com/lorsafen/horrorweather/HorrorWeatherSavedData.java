/*
 * Stores a level's Horror Weather as a rain clock and a thunder clock, plus the family and snow
 * form chosen when rain began. type() combines these into a HorrorWeatherType, which
 * HorrorWeatherNetwork sends to clients. start and stop set the clocks directly, while tickWeather
 * counts them down once per call and refills them from providers. Every mutator calls setDirty so
 * the level's data storage writes the change through CODEC.
 */
package com.lorsafen.horrorweather;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persists the active Horror Weather of a level, saved with a Codec.
 */
public final class HorrorWeatherSavedData extends SavedData {
    /**
     * Each field is optional and defaults to the same values as the no-argument constructor, so a
     * missing or partial file loads as clear weather in the BLOOD family.
     */
    public static final Codec<HorrorWeatherSavedData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                            Codec.BOOL.optionalFieldOf("raining", false)
                                    .forGetter(data -> data.raining),
                            Codec.INT.optionalFieldOf("rain_time", 0)
                                    .forGetter(data -> data.rainTime),
                            Codec.BOOL.optionalFieldOf("thundering", false)
                                    .forGetter(data -> data.thundering),
                            Codec.INT.optionalFieldOf("thunder_time", 0)
                                    .forGetter(data -> data.thunderTime),
                            HorrorWeatherFamily.CODEC.optionalFieldOf("family", HorrorWeatherFamily.BLOOD)
                                    .forGetter(data -> data.family),
                            Codec.BOOL.optionalFieldOf("snowing", false)
                                    .forGetter(data -> data.snowing))
                    .apply(
                            instance,
                            (raining, rainTime, thundering, thunderTime, family, snowing) ->
                                    new HorrorWeatherSavedData(
                                            raining,
                                            rainTime,
                                            thundering,
                                            thunderTime,
                                            family,
                                            snowing)));

    /**
     * get passes this type to computeIfAbsent, which uses the constructor for a fresh instance and
     * CODEC to read a saved one.
     */
    public static final SavedDataType<HorrorWeatherSavedData> TYPE = new SavedDataType<>(
            HorrorWeather.id("weather"),
            HorrorWeatherSavedData::new,
            CODEC);

    private boolean raining;
    /**
     * Remaining ticks of the current rain or clear spell. When it reaches zero, raining toggles.
     */
    private int rainTime;
    private boolean thundering;
    /**
     * Same role as rainTime, but for thundering. The two clocks run independently, so thundering
     * can be true while raining is false.
     */
    private int thunderTime;
    private HorrorWeatherFamily family;
    private boolean snowing;

    public HorrorWeatherSavedData() {
        this(false, 0, false, 0, HorrorWeatherFamily.BLOOD, false);
    }

    private HorrorWeatherSavedData(
            final boolean raining,
            final int rainTime,
            final boolean thundering,
            final int thunderTime,
            final HorrorWeatherFamily family,
            final boolean snowing) {
        this.raining = raining;
        this.rainTime = rainTime;
        this.thundering = thundering;
        this.thunderTime = thunderTime;
        this.family = family;
        this.snowing = snowing;
    }

    public static HorrorWeatherSavedData get(final ServerLevel level) {
        // computeIfAbsent reads the dat file if it exists, returns a fresh default otherwise.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public HorrorWeatherType type() {
        if (!raining) {
            return HorrorWeatherType.NONE;
        }
        // Thundering and snowing matter only while it rains. When raining is false, the result is
        // NONE whatever those flags hold.
        return family.weather(thundering, snowing);
    }

    // ===== Control =====

    /** Starts {@code type} for {@code durationTicks}. */
    public void start(final HorrorWeatherType type, final int durationTicks) {
        // Starting NONE sets raining to false with rainTime equal to durationTicks, so the clear
        // spell lasts that long before tickWeather toggles rain back on.
        raining = type.isActive();
        rainTime = durationTicks;
        thundering = type.isThunder();
        thunderTime = durationTicks;
        // NONE has no family, so it keeps the previous family and snow form, which are only read
        // again once rain resumes.
        if (type.family() != null) {
            family = type.family();
            snowing = type.isSnow();
        }
        this.setDirty();
    }

    /** Stops the weather and sets the delays until rain and thunder can return. */
    public void stop(final int rainDelayTicks, final int thunderDelayTicks) {
        raining = false;
        // After stopping, the clocks hold delays rather than durations. tickWeather toggles rain
        // on when rainDelayTicks counts down to zero.
        rainTime = rainDelayTicks;
        thundering = false;
        thunderTime = thunderDelayTicks;
        this.setDirty();
    }

    // ===== Clock =====

    /**
     * Ticks the rain and thunder clocks down; when a clock runs out its state
     * toggles, and a fresh family and form are rolled when rain begins. A clock
     * at zero is refilled from the matching delay or duration provider.
     */
    public void tickWeather(
            final RandomSource random,
            final IntProvider rainDelay,
            final IntProvider rainDuration,
            final IntProvider thunderDelay,
            final IntProvider thunderDuration) {
        // Thunder first, then rain.
        if (thunderTime > 0) {
            // A clock is only refilled on the tick after it reaches zero, and then from the
            // provider that matches the new state. For example, thunderTime 1 with thundering
            // false becomes 0 and thundering true, and the next tick samples thunderDuration.
            if (--thunderTime == 0) {
                thundering = !thundering;
            }
        } else {
            thunderTime = (thundering ? thunderDuration : thunderDelay).sample(random);
        }
        if (rainTime > 0) {
            if (--rainTime == 0) {
                raining = !raining;
                if (raining) {
                    // A new family and form are rolled only when rain turns on. A family without a
                    // snow form never snows; one with a snow form snows on a coin flip.
                    family = HorrorWeatherFamily.random(random);
                    snowing = family.hasSnowForm() && random.nextBoolean();
                }
            }
        } else {
            rainTime = (raining ? rainDuration : rainDelay).sample(random);
        }
        // The data is marked dirty on every call, even when a clock was only decremented.
        this.setDirty();
    }
}
