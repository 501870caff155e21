/*
 * Checks what the client shows while horror weather is active: sky and other environment colours
 * blended by the fade, precipitation columns drawn with the variant's texture, splash particles
 * and rain sounds, and water colour that steps in sixteenths and rebuilds the water sections. Each
 * test starts a weather, ticks the server, and reads the last frame the client's level extractor
 * built, or the particles that are alive.
 */
package com.lorsafen.horrorweather;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 13-16: what the client shows, through the woven stand-in classes. */
class VisualsTest extends HostTest
{
    /**
     * Returns the extractor that holds the last frame's attributes, weather columns, draws,
     * rebuilt sections and water colour.
     */
    LevelRenderer frame()
    {
        return server.client.levelExtractor;
    }

    float intensity()
    {
        return BloodWeatherState.of(server.client.level).intensity();
    }

    Set<ParticleType<?>> particles()
    {
        // Collects the distinct types of the particles that are alive right now, so a test can
        // tell whether vanilla or horror particles are showing.
        Set<ParticleType<?>> types = new HashSet<>();
        for (Particle particle : Minecraft.getInstance().particleEngine.particles)
        {
            types.add(particle.type);
        }
        return types;
    }

    @Test
    void skyBlendsTowardTheFamilyWithTheFade()
    {
        run("weather blood_rain 2000");
        tick(50);
        // Halfway through the fade, the sky is an sRGB blend of the default sky 0xFF78A7FF and
        // blood 0xFFB22222 at the current intensity; once the fade is complete, the other
        // attributes show their full blood values.
        assertEquals(ARGB.srgbLerp(intensity(), 0xFF78A7FF, 0xFFB22222), frame().attributes.get(EnvironmentAttributes.SKY_COLOR));
        tick(60);
        assertEquals(0xFFB22222, frame().attributes.get(EnvironmentAttributes.SKY_COLOR));
        assertEquals(0xFF8B0000, frame().attributes.get(EnvironmentAttributes.FOG_COLOR));
        assertEquals(0xCC800000, frame().attributes.get(EnvironmentAttributes.CLOUD_COLOR));
        assertEquals(0xB3B22222, frame().attributes.get(EnvironmentAttributes.SUNRISE_SUNSET_COLOR));
        assertEquals(10.0F, frame().attributes.get(EnvironmentAttributes.SKY_LIGHT_LEVEL));
        assertEquals(0.0F, frame().attributes.get(EnvironmentAttributes.STAR_BRIGHTNESS));
    }

    @Test
    void horrorColumnsReplaceVanillasWithTheVariantTexture()
    {
        // Makes vanilla rain already fall, so the horror columns are shown taking its place rather
        // than appearing on their own.
        server.setWeatherParameters(0, 6000, true, false);
        run("weather blood_rain 2000");
        tick(2);
        // 441 is 21 by 21 columns, all of which are drawn in one call with the blood rain texture.
        assertEquals(441, frame().weather.rainColumns.size());
        assertEquals(new WeatherEffectRenderer.Draw(HorrorWeather.id("textures/environment/blood_rain.png"), 441, true),
            frame().weatherEffectRenderer.draws.get(0));
        run("weather dead_snow 2000");
        tick(1);
        // Dead snow fills no rain columns, yet the draw still counts 441 instances, now with the
        // dead snow texture.
        assertTrue(frame().weather.rainColumns.isEmpty());
        assertEquals(new WeatherEffectRenderer.Draw(HorrorWeather.id("textures/environment/dead_snow.png"), 441, true),
            frame().weatherEffectRenderer.draws.get(0));
    }

    @Test
    void splashesAndRainSoundsReplaceVanillaParticles()
    {
        server.setWeatherParameters(0, 6000, true, false);
        tick(1);
        // Before the horror weather starts, vanilla rain gives RAIN particles only.
        assertEquals(Set.of(ParticleTypes.RAIN), particles());
        run("weather blood_rain 2000");
        Set<SoundEvent> sounds = new HashSet<>();
        for (int tick = 0; tick < 100; tick++)
        {
            server.tick();
            sounds.addAll(server.client.level.sounds);
        }
        assertEquals(Set.of(HorrorWeather.BLOOD_RAIN_SPLASH.get()), particles());
        // Over 100 ticks of blood rain, only the blood splash appears and only the vanilla rain
        // sound plays.
        assertEquals(Set.of(SoundEvents.WEATHER_RAIN), sounds);
        for (int x = -10; x <= 10; x++)
        {
            for (int z = -10; z <= 10; z++)
            {
                // Covers the 21 by 21 blocks around the origin at the surface with magma, so that
                // the next tick shows only smoke.
                server.overworld().setBlock(new BlockPos(x, 63, z), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
            }
        }
        tick(1);
        assertEquals(Set.of(ParticleTypes.SMOKE), particles());
        run("weather dead_snow 2000");
        tick(1);
        // Dead snow shows no particles at all.
        assertEquals(Set.of(), particles());
    }

    @Test
    void waterFadesInSixteenthsAndRebuildsWaterSections()
    {
        run("weather blood_rain 2000");
        // Waits for the first sixteenth; a change of family alone also rebuilds, at the old step.
        for (int tick = 0; tick < 100 && (frame().sectionsRebuilt.isEmpty() || Math.round(intensity() * 16) == 0); tick++)
        {
            server.tick();
        }
        // The section at section coordinates 0, 3, 0 covers blocks y 48 to 63, the water near the
        // surface.
        assertEquals(Set.of(new BlockPos(0, 3, 0)), frame().sectionsRebuilt);
        // The water colour follows the intensity rounded to sixteenths: for example, 0.04 times 16
        // is 0.64, which rounds to 1 and gives a blend of 1/16.
        assertEquals(ARGB.opaque(ARGB.srgbLerp(Math.round(intensity() * 16) / 16.0F, 0x3F76E4, 0xDC143C)), frame().waterColor);
        tick(100);
        assertEquals(ARGB.opaque(0xDC143C), frame().waterColor);
    }
}
