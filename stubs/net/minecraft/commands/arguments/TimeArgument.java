// Stand-in for Minecraft: the duration argument, a number of ticks with an optional t/s/d unit.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Map;

public final class TimeArgument implements ArgumentType<Integer> {
    private static final SimpleCommandExceptionType ERROR_INVALID_UNIT =
        new SimpleCommandExceptionType("Invalid unit");
    private static final Dynamic2CommandExceptionType ERROR_TICK_COUNT_TOO_LOW =
        new Dynamic2CommandExceptionType((minimum, ticks) ->
            "Tick count must not be less than " + minimum + ", found " + ticks);
    // Ticks per unit: none or t = ticks, s = seconds, d = days.
    private static final Map<String, Integer> UNITS = Map.of("", 1, "t", 1, "s", 20, "d", 24000);

    private final int minimum;

    private TimeArgument(int minimum) {
        this.minimum = minimum;
    }

    /** A duration of at least {@code minimum} ticks. */
    public static TimeArgument time(int minimum) {
        return new TimeArgument(minimum);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value;
        try {
            value = reader.readFloat();
        } catch (CommandSyntaxException e) {
            reader.setCursor(start);
            throw e;
        }
        Integer factor = UNITS.get(reader.readUnquotedString());
        if (factor == null) {
            // Errors point at the start of the argument.
            reader.setCursor(start);
            throw ERROR_INVALID_UNIT.createWithContext(reader);
        }
        int ticks = Math.round(value * factor);
        if (ticks < minimum) {
            reader.setCursor(start);
            throw ERROR_TICK_COUNT_TOO_LOW.createWithContext(reader, minimum, ticks);
        }
        return ticks;
    }
}
