/*
 * Runs each horror weather on the server and checks what its ticks do: hunger, weakness, slowness
 * and damage on exposed living things, blocks eaten or changed by lightning, monsters spawned
 * around players, and a bed refused with an overlay. The helpers spawn a zombie, place a block,
 * list nearby monsters, and record the blocks that lightning changes. Each test starts a weather
 * with a command or with HorrorWeatherController, ticks the server, then reads effects, health,
 * entities or the level's record of block changes.
 */
package com.lorsafen.horrorweather;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 6-10: what each weather does to players, mobs and the world on the server's tick. */
class GameplayTest extends HostTest
{
    /**
     * Puts the zombie at the centre of its block at y 64, one above the y 63 surface that the
     * other tests check for eaten and struck blocks.
     */
    Monster zombie(int x, int z)
    {
        Monster zombie = EntityTypes.ZOMBIE.create(server.overworld(), EntitySpawnReason.EVENT);
        zombie.snapTo(x + 0.5, 64, z + 0.5, 0.0F, 0.0F);
        server.overworld().addFreshEntity(zombie);
        return zombie;
    }

    void place(int x, int y, int z, Block block)
    {
        // Flag 3 updates the neighbours and sends the change to the client, so the client sees the
        // block as well as the server.
        server.overworld().setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    List<Monster> monsters()
    {
        // Counts monsters of any kind within 64 blocks of the player's bounding box.
        return server.overworld().getEntitiesOfClass(Monster.class, player().getBoundingBox().inflate(64.0));
    }

    @Test
    void bloodWeatherStarvesExposedPlayers()
    {
        run("weather blood_rain 600");
        tick(10);
        MobEffectInstance hunger = player().getEffect(MobEffects.HUNGER);
        // The weather's hunger shows its icon but no particles, and it lasts more than 20 ticks,
        // so one refresh every 10 ticks keeps it from running out.
        assertTrue(hunger.showIcon() && !hunger.isVisible() && hunger.getDuration() > 20);
        tick(40);
        assertNotNull(player().getEffect(MobEffects.HUNGER), "refreshed every 10 ticks");
    }

    @Test
    void coverCreativeAndSpectatorAreSpared()
    {
        run("weather blood_thunder 600");
        // Short grass right above the player's head does not count as cover, while glass at y 80
        // does; the glass is then removed so the later checks run exposed.
        place(0, 65, 0, Blocks.SHORT_GRASS);
        tick(10);
        assertNotNull(player().getEffect(MobEffects.HUNGER), "a plant is no cover");
        place(0, 80, 0, Blocks.GLASS);
        tick(10);
        assertNull(player().getEffect(MobEffects.HUNGER), "glass is cover");
        place(0, 80, 0, Blocks.AIR);
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR))
        {
            // Each mode is checked from survival, so the hunger is known to be there just before
            // the switch that has to remove it.
            player().setGameMode(GameType.SURVIVAL);
            tick(10);
            assertNotNull(player().getEffect(MobEffects.HUNGER));
            player().setGameMode(mode);
            tick(10);
            assertNull(player().getEffect(MobEffects.HUNGER), mode + " loses the weather's hunger");
        }
    }

    @Test
    void hungerFromElsewhereStays()
    {
        // The hunger from another source lasts 600 ticks; after 21 ticks a duration above 500
        // shows that clearing the weather left it alone rather than removing or shortening it.
        player().addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0, false, true, true));
        run("weather blood_rain 600");
        tick(20);
        run("weather clear");
        tick(1);
        assertTrue(player().getEffect(MobEffects.HUNGER).getDuration() > 500);
    }

    @Test
    void deadWeatherChillsExposedLivingEntities()
    {
        Monster zombie = zombie(3, 3);
        run("weather dead_snow 600");
        tick(20);
        for (var living : List.of(player(), zombie))
        {
            // Both effects last more than 180 ticks after 20 ticks of dead snow, for the player
            // and for the monster alike.
            assertTrue(living.getEffect(MobEffects.WEAKNESS).getDuration() > 180);
            assertTrue(living.getEffect(MobEffects.SLOWNESS).getDuration() > 180);
        }
    }

    @Test
    void brokenWeatherHurtsAndEatsTheSurface()
    {
        Monster exposed = zombie(3, 3);
        Monster covered = zombie(-3, -3);
        // Stone at y 70 covers the second zombie, so it must keep its full 20 health while the
        // exposed zombie and the player both drop to 15.
        place(-3, 70, -3, Blocks.STONE);
        run("weather broken_snow 600");
        tick(100);
        assertEquals(15.0F, player().getHealth());
        assertEquals(15.0F, exposed.getHealth());
        assertEquals(20.0F, covered.getHealth());
        // Only blocks turned to air at surface height y 63 within 32 blocks on x and z count as
        // eaten.
        long eaten = server.overworld().blockChanges().entrySet().stream()
            .filter(entry -> entry.getValue().isAir() && entry.getKey().getY() == 63
                && Math.abs(entry.getKey().getX()) <= 32 && Math.abs(entry.getKey().getZ()) <= 32).count();
        assertTrue(eaten > 0, "surface blocks removed near the player");
    }

    @Test
    void brokenThunderSpawnsMonstersAroundPlayers()
    {
        server.getPlayerList().setSimulationDistance(0);
        run("weather broken_thunder 2000");
        tick(40);
        assertFalse(monsters().isEmpty());
        for (Monster monster : monsters())
        {
            double distance = Math.hypot(monster.getX() - player().getX(), monster.getZ() - player().getZ());
            // Each monster counted must lie between 23 and 48 blocks away from the player,
            // measured flat on x and z.
            assertTrue(distance >= 23 && distance <= 48, "spawned " + distance + " blocks away");
        }
    }

    @Test
    void noExtraMonstersOnPeacefulWithSpawningOffOrPastTheCap()
    {
        server.getPlayerList().setSimulationDistance(0);
        run("weather broken_thunder 2000");
        // On peaceful no monster appears at all, and after that the same holds with the mob
        // spawning rule off.
        server.setDifficulty(Difficulty.PEACEFUL);
        tick(40);
        assertTrue(monsters().isEmpty());
        server.setDifficulty(Difficulty.NORMAL);
        server.getGameRules().set(GameRules.SPAWN_MOBS, false);
        tick(40);
        assertTrue(monsters().isEmpty());
        server.getGameRules().set(GameRules.SPAWN_MOBS, true);
        // With 30 zombies placed by hand, the count stays at exactly 30 after 40 ticks, so no
        // monster is added past the cap.
        for (int index = 0; index < 30; index++)
        {
            zombie(index - 15, 10);
        }
        tick(40);
        assertEquals(30, monsters().size());
    }

    /** Lightning rolls per simulated chunk, so a wide simulation distance strikes nearly every tick. */
    Map<BlockPos, BlockState> strikes(ServerLevel level, String variant, int ticks)
    {
        server.getPlayerList().setSimulationDistance(100);
        // Snapshots the record of block changes, so the returned map keeps only the positions
        // whose state is new or differs by reference after the bolts have struck.
        Map<BlockPos, BlockState> before = Map.copyOf(level.blockChanges());
        HorrorWeatherController.start(level, HorrorWeatherType.byName(variant), 2000);
        tick(ticks);
        HorrorWeatherController.stop(level);
        // Bolts strike on their first tick, one after they were called down.
        tick(1);
        return level.blockChanges().entrySet().stream().filter(entry -> before.get(entry.getKey()) != entry.getValue())
            .collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    @Test
    void eachFamilysLightningLeavesItsMark()
    {
        Map<BlockPos, BlockState> blood = strikes(server.overworld(), "blood_thunder", 10);
        assertFalse(blood.isEmpty());
        // Blood bolts leave only magma, all at y 63 within 64 blocks of the origin, and dead bolts
        // leave only bedrock.
        assertTrue(blood.entrySet().stream().allMatch(entry -> entry.getValue().is(Blocks.MAGMA_BLOCK) && entry.getKey().getY() == 63
            && Math.abs(entry.getKey().getX()) <= 64 && Math.abs(entry.getKey().getZ()) <= 64));
        Map<BlockPos, BlockState> dead = strikes(server.overworld(), "dead_thunder", 10);
        assertFalse(dead.isEmpty());
        assertTrue(dead.values().stream().allMatch(state -> state.is(Blocks.BEDROCK)));
        Map<BlockPos, BlockState> broken = strikes(server.overworld(), "broken_thunder", 3);
        // A broken bolt bores its column from the y 63 surface down to y -64, so every block at
        // that x and z must be air.
        BlockPos top = broken.keySet().stream().filter(pos -> pos.getY() == 63).findFirst().orElseThrow();
        for (int y = -64; y <= 63; y++)
        {
            assertTrue(server.overworld().getBlockState(new BlockPos(top.getX(), y, top.getZ())).isAir(), "bored at y " + y);
        }
    }

    @Test
    void netherLightningLandsUnderTheRoof()
    {
        ServerLevel nether = server.getLevel(Level.NETHER);
        player().teleportTo(nether, 0.5, 32, 0.5);
        Map<BlockPos, BlockState> struck = strikes(nether, "blood_thunder", 10);
        assertFalse(struck.isEmpty());
        // With the player at y 32 in the nether, every struck block is at y 31, on the floor below
        // the roof.
        assertTrue(struck.keySet().stream().allMatch(pos -> pos.getY() == 31), "on the floor: " + struck.keySet());
    }

    @Test
    void brokenWeatherRefusesTheBedWithAScrambledOverlay()
    {
        run("weather blood_rain 600");
        // A null answer means blood rain lets the player sleep; after one tick of broken rain the
        // same bed gives OTHER_PROBLEM.
        assertNull(player().startSleepInBed(player().blockPosition()));
        run("weather broken_rain 600");
        tick(1);
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, player().startSleepInBed(player().blockPosition()));
        tick(200);
        // After 200 ticks the overlay holds 100 entries; the first reads the message
        // case-insensitively, and its parts alternate between 0x000000 and 0xFF00FF.
        assertEquals(100, player().overlay.size());
        Component overlay = player().overlay.get(0);
        assertTrue(overlay.getString().equalsIgnoreCase("Something broke in the game..."));
        for (int index = 0; index < overlay.getSiblings().size(); index++)
        {
            assertEquals(index % 2 == 0 ? 0x000000 : 0xFF00FF, overlay.getSiblings().get(index).getStyle().color().value());
        }
        // The overlay is emptied and a new sleep attempt is made before the weather clears, so the
        // 100 entries counted afterwards all came after the clear.
        player().overlay.clear();
        player().startSleepInBed(player().blockPosition());
        run("weather clear");
        tick(200);
        assertEquals(100, player().overlay.size(), "the overlay outlasts the weather");
    }
}
