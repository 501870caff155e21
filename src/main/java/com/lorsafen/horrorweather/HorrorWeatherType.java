/*
 * Lists each Horror Weather with its family, sky light level, thunder and snow flags, and
 * precipitation texture, plus NONE for clear weather. Saved data selects a type through its family
 * and flags. The network sends the ordinal and reads it back with byId. CODEC and byName match the
 * serialized name, and an unknown name or id falls back to NONE.
 */
package com.lorsafen.horrorweather;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.Nullable;

/**
 * The weathers of Horror Weather, each belonging to a {@link HorrorWeatherFamily family},
 * plus {@link #NONE}.
 */
public enum HorrorWeatherType implements StringRepresentable {
    // The wire id is the ordinal (see byId).
    NONE("none", null, 15.0F, false, false, null),
    /**
     * Arguments are name, family, sky light, thunder, snow and texture file. Sky light is 15 under
     * NONE, 10 for plain rain or snow, 5 for thunder forms and BROKEN_SNOW, and 0 for
     * BROKEN_THUNDER.
     */
    BLOOD_RAIN("blood_rain", HorrorWeatherFamily.BLOOD, 10.0F, false, false, "blood_rain.png"),
    BLOOD_THUNDER("blood_thunder", HorrorWeatherFamily.BLOOD, 5.0F, true, false, "blood_rain.png"),
    DEAD_SNOW("dead_snow", HorrorWeatherFamily.DEAD, 10.0F, false, true, "dead_snow.png"),
    DEAD_THUNDER("dead_thunder", HorrorWeatherFamily.DEAD, 5.0F, true, true, "dead_snow.png"),
    BROKEN_RAIN("broken_rain", HorrorWeatherFamily.BROKEN, 10.0F, false, false, "broken_rain.png"),
    BROKEN_SNOW("broken_snow", HorrorWeatherFamily.BROKEN, 5.0F, false, true, "broken_snow.png"),
    BROKEN_THUNDER(
            "broken_thunder", HorrorWeatherFamily.BROKEN, 0.0F, true, false, "broken_thunder.png");

    /**
     * Encodes and decodes by getSerializedName, not by ordinal.
     */
    public static final Codec<HorrorWeatherType> CODEC =
            StringRepresentable.fromEnum(HorrorWeatherType::values);

    private final String serializedName;
    private final @Nullable HorrorWeatherFamily family;
    private final float skyLightLevel;
    private final boolean thunder;
    private final boolean snow;
    private final @Nullable String textureName;

    HorrorWeatherType(
            final String serializedName,
            final @Nullable HorrorWeatherFamily family,
            final float skyLightLevel,
            final boolean thunder,
            final boolean snow,
            final @Nullable String textureName) {
        this.serializedName = serializedName;
        this.family = family;
        this.skyLightLevel = skyLightLevel;
        this.thunder = thunder;
        this.snow = snow;
        this.textureName = textureName;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }

    public boolean isActive() {
        return this != NONE;
    }

    public boolean isThunder() {
        return thunder;
    }

    /** Snow-form weathers fall as flakes. */
    public boolean isSnow() {
        return snow;
    }

    public @Nullable HorrorWeatherFamily family() {
        return family;
    }

    /** The precipitation texture for the client's rain/snow renderers (rain strip or snow strip). */
    public Identifier precipitationTexture() {
        // The texture sits under textures/environment/ in the mod's namespace. BLOOD_THUNDER and
        // DEAD_THUNDER reuse their family's plain texture, while BROKEN_THUNDER has its own.
        return HorrorWeather.id("textures/environment/" + textureName);
    }

    /** The sky light level under this weather. */
    public float skyLightLevel() {
        return skyLightLevel;
    }

    /** Translation key for this weather's name. */
    public String translationKey() {
        // For example, BLOOD_RAIN gives weather.horror_weather.blood_rain.
        return "weather.horror_weather." + serializedName;
    }

    public static HorrorWeatherType byName(final String name) {
        // This is a linear scan over the eight constants, with an exact, case-sensitive match. Any
        // other string, including null, returns NONE.
        for (final HorrorWeatherType type : values()) {
            if (type.serializedName.equals(name)) {
                return type;
            }
        }
        return NONE;
    }

    /** Out-of-range ids read as NONE. */
    public static HorrorWeatherType byId(final int id) {
        final HorrorWeatherType[] values = values();
        // For example, id 7 is BROKEN_THUNDER, while 8 or -1 both give NONE.
        return id >= 0 && id < values.length ? values[id] : NONE;
    }
}
