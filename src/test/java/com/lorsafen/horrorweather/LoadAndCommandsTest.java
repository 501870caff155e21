/*
 * Checks what loading the mod sets up, namely registry entries, one required pack, and the mixins
 * on the client level, and checks how the /weather command sets, rejects and clears horror
 * weather. The command tests run as the op player from the base class and read the result through
 * the level's saved data encoded by its codec, through the last chat line, or through the client's
 * weather state.
 */
package com.lorsafen.horrorweather;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;

/** Jobs 1-3: loading the mod, and the /weather commands. */
class LoadAndCommandsTest extends HostTest
{
    @Test
    void loadingRegistersEverythingAndAppliesTheMixins()
    {
        // Each family registers its own lightning entity type under its serialized name followed
        // by _thunder_lightning.
        for (HorrorWeatherFamily family : HorrorWeatherFamily.values())
        {
            assertSame(HorrorWeather.lightningType(family),
                BuiltInRegistries.ENTITY_TYPE.getValue(HorrorWeather.id(family.getSerializedName() + "_thunder_lightning")));
        }
        assertSame(HorrorWeather.BLOOD_RAIN_SPLASH.get(), BuiltInRegistries.PARTICLE_TYPE.getValue(HorrorWeather.id("blood_rain_splash")));
        assertSame(HorrorWeather.BROKEN_RAIN_SPLASH.get(), BuiltInRegistries.PARTICLE_TYPE.getValue(HorrorWeather.id("broken_rain_splash")));
        // Exactly one pack is added; it is required and placed on top, so its resources win over
        // those of the packs below it.
        Pack pack = ModLoader.packs().get(0);
        assertEquals(1, ModLoader.packs().size());
        assertEquals("mod/horror_weather:blood_weather", pack.id());
        assertTrue(pack.required());
        assertEquals(Pack.Position.TOP, pack.position());
        assertEquals("Horror Weather", pack.title().getString());
        // The config named by the mods.toml was applied to the stand-in classes.
        assertTrue(Arrays.stream(ClientLevel.class.getDeclaredMethods()).anyMatch(method -> method.getName().contains("tickHorrorParticles")));
        // Every mixin on the client level must come from the mod's own config file.
        assertTrue(Mixins.getMixinsForClass(ClientLevel.class.getName()).stream()
            .allMatch(mixin -> mixin.getConfig().getName().equals("horror_weather.mixins.json")));
    }

    @Test
    void weatherCommandSetsTheVariantAndSyncsEveryPlayer()
    {
        run("weather blood_thunder 600");
        assertEquals("Set the weather to blood rain & thunder", lastChat());
        assertEquals(HorrorWeatherType.BLOOD_THUNDER, HorrorWeatherSavedData.get(server.overworld()).type());
        // A thunder variant sets both the rain clock and the thunder clock to the given 600 ticks.
        assertEquals(600, saved(server.overworld()).get("rain_time"));
        assertEquals(600, saved(server.overworld()).get("thunder_time"));
        // The client target changes only after a client tick, once the sync has been handled.
        server.client.tick();
        assertEquals(HorrorWeatherType.BLOOD_THUNDER, BloodWeatherState.of(server.client.level).target());

        run("weather dead_snow");
        int duration = (Integer) saved(server.overworld()).get("rain_time");
        // With no duration given, the rain clock is drawn from 12,000 to 24,000 ticks.
        assertTrue(duration >= 12_000 && duration <= 24_000, "random rain duration " + duration);
        run("weather broken_thunder 1d");
        // The suffix d counts in-game days, so 1d becomes 24,000 ticks.
        assertEquals(24_000, saved(server.overworld()).get("rain_time"));
    }

    @Test
    void badDurationsAreRejectedByTheParser()
    {
        run("weather dead_snow 0");
        // Position 18 is where the duration starts: "weather" has 7 characters, then a space,
        // "dead_snow" has 9, then another space, which makes 18.
        assertEquals("Tick count must not be less than 1, found 0 at position 18: ...dead_snow <--[HERE]", lastChat());
        run("weather dead_snow abc");
        assertEquals("Expected float at position 18: ...dead_snow <--[HERE]", lastChat());
        // Neither rejected command changed the saved weather.
        assertEquals(HorrorWeatherType.NONE, HorrorWeatherSavedData.get(server.overworld()).type());
    }

    @Test
    void nonOpIsRefused()
    {
        // A second server on its own folder, with its player not an op, so the command is unknown
        // to that player and nothing is saved.
        IntegratedServer notOp = new IntegratedServer(world.resolve("other"), false);
        notOp.getCommands().performCommand(notOp.player().createCommandSourceStack(), "weather blood_rain");
        assertTrue(notOp.player().chat.get(0).getString().startsWith("Unknown or incomplete command"));
        assertEquals(HorrorWeatherType.NONE, HorrorWeatherSavedData.get(notOp.overworld()).type());
    }

    @Test
    void clearStopsHorrorWeatherEverywhere()
    {
        ServerLevel nether = server.getLevel(Level.NETHER);
        run("weather blood_rain 600");
        HorrorWeatherController.start(nether, HorrorWeatherType.DEAD_SNOW, 600);
        run("weather clear 100");
        assertEquals("Set the weather to clear", lastChat());
        // The clear also sets the vanilla weather to clear for the given 100 ticks.
        assertEquals("clear (100 ticks)", server.vanillaWeather());
        for (ServerLevel level : server.getAllLevels())
        {
            assertEquals(HorrorWeatherType.NONE, HorrorWeatherSavedData.get(level).type());
            int delay = (Integer) saved(level).get("rain_time");
            // Every level, the nether included, loses its horror weather and gets a fresh rain
            // delay from 12,000 to 180,000 ticks.
            assertTrue(delay >= 12_000 && delay <= 180_000, "fresh rain delay " + delay);
        }
    }
}
