package com.lorsafen.horrorweather;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The three horror-weather families. Per-family data only: colors, lightning rate and what strikes do. The concrete
 * weather variants are {@link HorrorWeatherType}.
 */
public enum HorrorWeatherFamily implements StringRepresentable {
    /**
     * Vanilla rain/thunder, but red.
     */
    BLOOD(0xB22222, 0x800000, 0x8B0000, 0xDC143C, 2, 1.0F, 0.0F, 0.0F, Strike.REPLACE_MAGMA),

    /**
     * Snow/thunder in gray.
     */
    DEAD(0x696969, 0, 0, 0x2F4F4F, 2, 0.18F, 0.18F, 0.2F, Strike.REPLACE_BEDROCK),

    /**
     * Vanilla rain/thunder, but purple.
     */
    BROKEN(0x800080, 0, 0xFF00FF, 0, 2, 1.0F, 0.0F, 1.0F, Strike.BORE_COLUMN);

    /**
     * Built from getSerializedName, so the serialized names are blood, dead and broken. Renaming a
     * constant changes them.
     */
    public static final Codec<HorrorWeatherFamily> CODEC = StringRepresentable.fromEnum(HorrorWeatherFamily::values);

    /**
     * What a strike does to the ground it hits.
     */
    public enum Strike {
        /**
         * Replaces the struck ground with magma blocks.
         */
        REPLACE_MAGMA,
        /**
         * Replaces the struck ground with bedrock.
         */
        REPLACE_BEDROCK,
        /**
         * Bores a column down from the impact.
         */
        BORE_COLUMN
    }

    private final int skyColor;
    private final int cloudColor;
    private final int fogColor;
    private final int waterColor;
    private final int lightningRate;
    private final float boltRed;
    private final float boltGreen;
    private final float boltBlue;
    private final Strike strike;

    /**
     * Argument order: sky, cloud, fog and water colour, lightning rate, bolt red, green and blue,
     * then strike.
     */
    HorrorWeatherFamily(int skyColor, int cloudColor, int fogColor, int waterColor, int lightningRate,
                        float boltRed, float boltGreen, float boltBlue, Strike strike) {
        this.skyColor = skyColor;
        this.cloudColor = cloudColor;
        this.fogColor = fogColor;
        this.waterColor = waterColor;
        this.lightningRate = lightningRate;
        this.boltRed = boltRed;
        this.boltGreen = boltGreen;
        this.boltBlue = boltBlue;
        this.strike = strike;
    }

    @Override
    public String getSerializedName() {
        // Locale.ROOT keeps the names independent of the server's default locale.
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Packed RGB sky color.
     */
    public int skyColor() {
        return this.skyColor;
    }

    /**
     * Packed RGB cloud color.
     */
    public int cloudColor() {
        return this.cloudColor;
    }

    /**
     * Packed RGB fog color.
     */
    public int fogColor() {
        return this.fogColor;
    }

    /**
     * Packed RGB water color.
     */
    public int waterColor() {
        return this.waterColor;
    }

    /**
     * Strike chance per simulated chunk per server tick, out of 100000.
     */
    public int lightningRate() {
        return this.lightningRate;
    }

    /**
     * Bolt tint, one channel each.
     */
    public float boltRed() {
        return this.boltRed;
    }

    public float boltGreen() {
        return this.boltGreen;
    }

    public float boltBlue() {
        return this.boltBlue;
    }

    /**
     * What this family's thunderbolts do to the ground they hit.
     */
    public Strike strike() {
        return this.strike;
    }

    /**
     * The block struck ground is replaced with: magma for {@link Strike#REPLACE_MAGMA}, bedrock otherwise.
     */
    public Block replacementBlock() {
        // Every strike kind other than REPLACE_MAGMA, BORE_COLUMN included, maps to bedrock.
        return this.strike == Strike.REPLACE_MAGMA ? Blocks.MAGMA_BLOCK : Blocks.BEDROCK;
    }

    /**
     * The variant of this family for the given conditions; the snow flag only matters for {@code BROKEN}.
     */
    public HorrorWeatherType weather(boolean thunder, boolean snow) {
        // The switch is exhaustive, so a new family without a case here fails to compile.
        return switch (this) {
            case BLOOD -> thunder ? HorrorWeatherType.BLOOD_THUNDER : HorrorWeatherType.BLOOD_RAIN;
            case DEAD -> thunder ? HorrorWeatherType.DEAD_THUNDER : HorrorWeatherType.DEAD_SNOW;
            // Thunder wins over snow: BROKEN with both flags set is BROKEN_THUNDER.
            case BROKEN -> thunder ? HorrorWeatherType.BROKEN_THUNDER
                : snow ? HorrorWeatherType.BROKEN_SNOW : HorrorWeatherType.BROKEN_RAIN;
        };
    }

    /**
     * Whether this family has a separate snow variant next to its rain.
     */
    public boolean hasSnowForm() {
        // Must agree with weather(), where BROKEN is the only family whose snow flag picks a
        // different type.
        return this == BROKEN;
    }

    /**
     * A uniformly random family.
     */
    public static HorrorWeatherFamily random(RandomSource random) {
        HorrorWeatherFamily[] values = values();
        // Each family has a chance of 1/3.
        return values[random.nextInt(values.length)];
    }
}
