// Stand-in for Brigadier: only the getter the mod uses to read an Integer-valued argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType {
    private IntegerArgumentType() {
    }

    /** The parsed Integer stored under {@code name}, e.g. a TimeArgument's tick count. */
    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
