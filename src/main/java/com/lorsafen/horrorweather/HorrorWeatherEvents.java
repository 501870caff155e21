/*
 * Routes game-bus events into the weather code. Each finished level tick runs the server-side
 * schedule and effects, then advances the visual fade on server and client alike. Login, dimension
 * change and respawn each resend that player's weather state. Level unload resets the level's
 * visual state. Bed use is refused while the player's level is in a Broken-family weather, which
 * also starts the scrambled overlay message.
 */
package com.lorsafen.horrorweather;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Game-bus listeners: ticking, commands, syncing the client and refusing sleep in Broken weather.
 */
@EventBusSubscriber(modid = HorrorWeather.MOD_ID)
public final class HorrorWeatherEvents {
    private HorrorWeatherEvents() {
    }

    @SubscribeEvent
    public static void levelTick(LevelTickEvent.Post event) {
        Level genericLevel = event.getLevel();
        // Only server levels run the schedule and gameplay effects; client levels just fade their
        // visuals.
        if (genericLevel instanceof ServerLevel level) {
            HorrorWeatherController.tick(level);
        }
        // The visual fade advances for every level, server or client.
        BloodWeatherState.of(genericLevel).advanceFade();
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        HorrorWeatherCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HorrorWeatherNetwork.syncPlayer(player);
        }
    }

    @SubscribeEvent
    public static void playerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HorrorWeatherNetwork.syncPlayer(player); // the new dimension has its own weather
        }
    }

    @SubscribeEvent
    public static void playerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            HorrorWeatherNetwork.syncPlayer(player); // respawning creates a new player entity
        }
    }

    @SubscribeEvent
    public static void refuseSleep(CanPlayerSleepEvent event) {
        ServerPlayer player = event.getEntity();
        // Reads the family from the level's visual weather state rather than the saved schedule;
        // any other family leaves the sleep check untouched.
        if (BloodWeatherState.of(player.level()).type().family() != HorrorWeatherFamily.BROKEN) {
            return;
        }

        // Setting a problem blocks the sleep; the scrambled overlay started next is what the
        // player sees instead.
        event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
        HorrorWeatherController.beginSleepMessage(player);
    }

    @SubscribeEvent
    public static void levelUnloaded(LevelEvent.Unload event) {
        // The event hands over a level accessor, so only actual Level instances have a visual
        // state to reset.
        if (event.getLevel() instanceof Level level) {
            BloodWeatherState.of(level).reset();
        }
    }
}
