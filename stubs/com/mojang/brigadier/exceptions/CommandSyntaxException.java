// Stand-in for Brigadier: a parse or command error, optionally pointing into the typed input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    // How many characters of input before the cursor the message shows.
    private static final int CONTEXT_AMOUNT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed by " at position N: ...context<--[HERE]" when the input is known. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message;
        }
        StringBuilder context = new StringBuilder();
        if (cursor > CONTEXT_AMOUNT) {
            context.append("...");
        }
        context.append(input, Math.max(0, cursor - CONTEXT_AMOUNT), Math.min(input.length(), cursor));
        return message + " at position " + cursor + ": " + context + "<--[HERE]";
    }

    /** The message text alone, without the position. */
    public String getRawMessage() {
        return message;
    }
}
