/*
 * Checks that a client level's horror weather state follows the server's, that its intensity fades
 * while gameplay reacts to the target at once, and that each bolt is drawn in its family's colour.
 * Each test drives the integrated server and client from the base test class, ticks them, and
 * reads BloodWeatherState from the client level and from the server level to compare them.
 */
package com.lorsafen.horrorweather;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Jobs 11, 12 and 17: the client's weather state, its fade, and the coloured bolts. */
class ClientTest extends HostTest
{
    /**
     * Looks up the client's current level on every call, because a change of dimension replaces
     * that level object.
     */
    BloodWeatherState client()
    {
        return BloodWeatherState.of(server.client.level);
    }

    @Test
    void joiningChangingDimensionAndRespawningSyncTheWeather()
    {
        // The blood rain is saved to the world folder, so the second server built on that folder
        // must load it and send it to the client as it joins, before any tick.
        HorrorWeatherSavedData.get(server.overworld()).start(HorrorWeatherType.BLOOD_RAIN, 600);
        server.stop();
        IntegratedServer joined = new IntegratedServer(world, true);
        assertEquals(HorrorWeatherType.BLOOD_RAIN, BloodWeatherState.of(joined.client.level).target());

        ServerLevel nether = joined.getLevel(Level.NETHER);
        HorrorWeatherSavedData.get(nether).start(HorrorWeatherType.DEAD_SNOW, 600);
        // Holds on to the overworld client level so that, once the player has left it, the test
        // can check that its state went back to NONE.
        ClientLevel left = joined.client.level;
        joined.player().teleportTo(nether, 0.5, 32, 0.5);
        // The client needs one tick of its own to take in the dimension change before its level
        // and target can be checked.
        joined.client.tick();
        assertEquals(Level.NETHER, joined.client.level.dimension());
        assertEquals(HorrorWeatherType.DEAD_SNOW, BloodWeatherState.of(joined.client.level).target());
        assertEquals(HorrorWeatherType.NONE, BloodWeatherState.of(left).target(), "the unloaded level is reset");

        // 100 magic damage kills the player in the nether, and after one server tick the respawned
        // client is in the overworld, which still targets the blood rain started on the first
        // server.
        joined.player().hurtServer(nether, nether.damageSources().magic(), 100.0F);
        joined.tick();
        assertEquals(Level.OVERWORLD, joined.client.level.dimension());
        assertEquals(HorrorWeatherType.BLOOD_RAIN, BloodWeatherState.of(joined.client.level).target());
    }

    @Test
    void fadeMovesAHundredthPerTickWhileGameplayFollowsTheTarget()
    {
        run("weather blood_rain 2000");
        tick(50);
        // At one hundredth per tick, 50 ticks give 0.5, and the 0.011 tolerance allows for the
        // fade being one tick ahead or behind.
        assertEquals(0.5F, client().intensity(), 0.011F);
        assertEquals(client().intensity(), BloodWeatherState.of(server.overworld()).intensity());
        tick(60);
        // 110 ticks in total is more than the 100 a full fade needs, so the intensity sits at
        // exactly 1.0.
        assertEquals(1.0F, client().intensity());
        run("weather clear");
        tick(50);
        assertEquals(0.5F, client().intensity(), 0.011F);
        // Halfway through fading out, the shown type is still blood rain, while the hunger has
        // already stopped because the target is clear.
        assertEquals(HorrorWeatherType.BLOOD_RAIN, client().type());
        assertNull(player().getEffect(MobEffects.HUNGER), "no hunger once the target is clear");
        tick(60);
        assertEquals(HorrorWeatherType.NONE, client().type());

        run("weather dead_snow 600");
        tick(10);
        server.stop();
        // Stopping the server leaves the overworld state reset to zero intensity and a NONE
        // target.
        assertEquals(0.0F, BloodWeatherState.of(server.overworld()).intensity());
        assertEquals(HorrorWeatherType.NONE, BloodWeatherState.of(server.overworld()).target());
    }

    @Test
    void eachBoltIsDrawnInItsFamilysColour()
    {
        for (HorrorWeatherFamily family : HorrorWeatherFamily.values())
        {
            assertTrue(HorrorLightning.strike(server.overworld(), family, new BlockPos(3, 64, 3)));
            server.tick();
            // One tick after the strike exactly one entity is drawn, and components 3 to 5 of each
            // of its vertices hold the red, green and blue values the renderer sets.
            assertEquals(1, server.client.levelExtractor.entitiesDrawn.size());
            for (float[] vertex : server.client.levelExtractor.entitiesDrawn.get(0).vertices)
            {
                assertArrayEquals(new float[] { family.boltRed(), family.boltGreen(), family.boltBlue() },
                    new float[] { vertex[3], vertex[4], vertex[5] }, family.name());
            }
            tick(5);
            assertTrue(server.client.levelExtractor.entitiesDrawn.isEmpty(), "the bolt is gone");
        }
    }
}
