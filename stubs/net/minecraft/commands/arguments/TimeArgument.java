// Stand-in for Minecraft: the duration argument, a number of ticks with an optional t/s/d unit.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;

public final class TimeArgument implements ArgumentType<Integer> {
    private static final Map<String, Integer> TICKS_PER_UNIT = Map.of("", 1, "t", 1, "s", 20, "d", 24000);
    private final int minimum;

    private TimeArgument(int minimum) {
        this.minimum = minimum;
    }

    /**
     * Only this overload exists here; Minecraft also has a no-argument time() with a minimum of
     * zero.
     */
    public static TimeArgument time(int minimum) {
        return new TimeArgument(minimum);
    }

    /** Errors point at the start of the argument. */
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value = reader.readFloat();
        Integer factor = TICKS_PER_UNIT.get(reader.readUnquotedString());
        if (factor == null) {
            throw new CommandSyntaxException("Invalid unit", reader.getString(), start);
        }
        int ticks = Math.round(value * factor);
        if (ticks < minimum) {
            throw new CommandSyntaxException("Tick count must not be less than " + minimum + ", found " + ticks, reader.getString(), start);
        }
        return ticks;
    }
}
