/*
 * Adds horror-weather literals to the /weather command tree, gated on gamemaster permission. Each
 * literal runs with no argument or with an optional duration of at least one tick; -1 marks the
 * no-argument case. Horror branches pass the level, type and duration to
 * HorrorWeatherController.start. clear calls HorrorWeatherController.stopEverywhere and then sets
 * vanilla weather to clear.
 */
package com.lorsafen.horrorweather;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.TimeArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * {@code /weather} subcommands for the horror weather variants, plus a
 * {@code clear} that also stops horror weather.
 */
public final class HorrorWeatherCommands
{
    private HorrorWeatherCommands()
    {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // Brigadier merges a literal registered under an existing name into that node, so these
        // branches sit alongside vanilla's own weather subcommands.
        dispatcher.register(Commands.literal("weather")
            .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
            .then(weatherBranch("blood_rain", HorrorWeatherType.BLOOD_RAIN))
            .then(weatherBranch("blood_thunder", HorrorWeatherType.BLOOD_THUNDER))
            .then(weatherBranch("dead_snow", HorrorWeatherType.DEAD_SNOW))
            .then(weatherBranch("dead_thunder", HorrorWeatherType.DEAD_THUNDER))
            .then(weatherBranch("broken_rain", HorrorWeatherType.BROKEN_RAIN))
            .then(weatherBranch("broken_snow", HorrorWeatherType.BROKEN_SNOW))
            .then(weatherBranch("broken_thunder", HorrorWeatherType.BROKEN_THUNDER))
            .then(Commands.literal("clear")
                .executes(context -> setClear(context.getSource(), -1))
                .then(Commands.argument("duration", TimeArgument.time(1))
                    .executes(context -> setClear(context.getSource(),
                        IntegerArgumentType.getInteger(context, "duration"))))));
    }

    /**
     * Builds one subcommand for type. The duration is read back as an integer because TimeArgument
     * parses inputs such as 10s or 1d into a tick count.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> weatherBranch(String name, HorrorWeatherType type)
    {
        return Commands.literal(name)
            .executes(context -> setHorrorWeather(context.getSource(), type, -1))
            .then(Commands.argument("duration", TimeArgument.time(1))
                .executes(context -> setHorrorWeather(context.getSource(), type,
                    IntegerArgumentType.getInteger(context, "duration"))));
    }

    private static int setHorrorWeather(CommandSourceStack source, HorrorWeatherType type, int duration)
    {
        HorrorWeatherController.start(source.getLevel(), type, duration);
        source.sendSuccess(() -> Component.translatable("commands.horror_weather.set." + type.getSerializedName()), true);
        // Returns the duration as the command result, so a run without an argument reports -1.
        return duration;
    }

    private static int setClear(CommandSourceStack source, int duration)
    {
        // With no duration given, the clear length is sampled from the vanilla rain-delay range
        // using the level's random source.
        int ticks = duration == -1 ? ServerLevel.RAIN_DELAY.sample(source.getLevel().getRandom()) : duration;
        // Horror weather is stopped before the vanilla parameters change, so the clear state
        // covers both kinds of weather.
        HorrorWeatherController.stopEverywhere(source.getLevel());
        // Leave vanilla weather clear for the given number of ticks.
        source.getServer().setWeatherParameters(ticks, 0, false, false);
        source.sendSuccess(() -> Component.translatable("commands.weather.set.clear"), true);
        // Returns the requested duration, not the sampled tick count, so a bare clear reports -1.
        return duration;
    }
}
