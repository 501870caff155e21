/*
 * Checks the horror weather's own cycle of counting clocks down, where starting rain rolls a
 * family and a form and a later thunder clock turns rain into thunder. It also checks that the
 * game rule can freeze the cycle and that the saved state survives a restart or loads missing keys
 * as defaults. Each test reads the saved data through its codec or its type after ticking the
 * server.
 */
package com.lorsafen.horrorweather;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

/** Jobs 4 and 5: the natural cycle, and the weather kept across a restart. */
class WeatherCycleTest extends HostTest
{
    @Test
    void clocksCountDownAndRainRollsAFamilyAndForm() throws Exception
    {
        HorrorWeatherSavedData weather = HorrorWeatherSavedData.get(server.overworld());
        // With the clocks at 2 and 4, nothing starts on the first tick, rain without thunder
        // starts on the second, and thunder joins two ticks later.
        weather.stop(2, 4);
        tick(1);
        assertEquals(HorrorWeatherType.NONE, weather.type());
        tick(1);
        assertTrue(weather.type().isActive() && !weather.type().isThunder(), "rain turned on: " + weather.type());
        tick(2);
        assertTrue(weather.type().isThunder(), "thunder turned on: " + weather.type());

        Set<HorrorWeatherType> rolled = EnumSet.noneOf(HorrorWeatherType.class);
        for (int roll = 0; roll < 200; roll++)
        {
            // Each roll starts rain after one tick while thunder stays 100,000 ticks away, so over
            // 200 rolls only the four non-thunder variants may appear, and each of them must.
            weather.stop(1, 100_000);
            tick(1);
            rolled.add(weather.type());
        }
        assertEquals(EnumSet.of(HorrorWeatherType.BLOOD_RAIN, HorrorWeatherType.DEAD_SNOW, HorrorWeatherType.BROKEN_RAIN,
            HorrorWeatherType.BROKEN_SNOW), rolled);
    }

    @Test
    void gameRuleOffFreezesTheCycle()
    {
        server.getGameRules().set(GameRules.ADVANCE_WEATHER, false);
        HorrorWeatherSavedData.get(server.overworld()).stop(1, 1);
        Map<?, ?> before = saved(server.overworld());
        tick(5);
        // With the weather rule off, five ticks leave every saved value the same, even with the
        // clocks at 1.
        assertEquals(before, saved(server.overworld()));
    }

    @Test
    void weatherComesBackAfterARestart()
    {
        run("weather broken_snow 300");
        tick(100);
        Map<?, ?> before = saved(server.overworld());
        server.stop();
        IntegratedServer restarted = new IntegratedServer(world, true);
        assertEquals(HorrorWeatherType.BROKEN_SNOW, HorrorWeatherSavedData.get(restarted.overworld()).type());
        assertEquals(before, saved(restarted.overworld()));
        // 100 of the 300 ticks passed before the restart, so the rain clock reads 200 before the
        // restart and after it.
        assertEquals(200, before.get("rain_time"));
    }

    @Test
    void missingKeysLoadAsTheCodecDefaults() throws Exception
    {
        Files.createDirectories(world.resolve("other/data"));
        Files.writeString(world.resolve("other/data/horror_weather_weather.json"), "{\"raining\": true, \"thundering\": true}");
        IntegratedServer loaded = new IntegratedServer(world.resolve("other"), true);
        assertEquals(HorrorWeatherType.BLOOD_THUNDER, HorrorWeatherSavedData.get(loaded.overworld()).type());
        // The missing keys load as zero clocks, the blood family and no snow, so raining and
        // thundering together give blood thunder.
        assertEquals(Map.of("raining", true, "rain_time", 0, "thundering", true, "thunder_time", 0, "family", "blood",
            "snowing", false), saved(loaded.overworld()));
    }
}
