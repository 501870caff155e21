// Stand-in for Brigadier: the command tree, parsing typed input and running the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
        new SimpleCommandExceptionType("Unknown or incomplete command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
        new SimpleCommandExceptionType("Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
        new SimpleCommandExceptionType("Expected whitespace to end one argument, but found trailing data");

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true);

    /** Adds a top-level literal; one whose name is already registered is merged into the existing node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses {@code input} (no leading slash) and runs the command of the last node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parseNodes(root, reader, source, new LinkedHashMap<>());
        reader.setCursor(parse.cursor);
        if (reader.canRead()) {
            // A lone failed argument explains itself; otherwise say how far the input matched.
            if (parse.errors.size() == 1) {
                throw parse.errors.values().iterator().next();
            }
            throw (parse.node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        Command<S> command = parse.node.getCommand();
        if (command == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return command.run(new CommandContext<>(source, parse.arguments));
    }

    // Tries every child usable by the source; returns the best path, preferring one that used all input.
    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(start);
                continue;
            }
            // Words are split on one space; a trailing space alone is left unparsed.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, childArguments));
            } else {
                potentials.add(new Parse<>(child, childArguments, reader.getCursor(), Map.of()));
            }
            reader.setCursor(start);
        }
        if (potentials.isEmpty()) {
            return new Parse<>(node, arguments, start, errors);
        }
        int end = reader.getString().length();
        potentials.sort(Comparator.comparing((Parse<S> parse) -> parse.cursor != end)
            .thenComparing(parse -> !parse.errors.isEmpty()));
        return potentials.get(0);
    }

    // How far one path through the tree got: last node, its arguments, the cursor, and child errors there.
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor,
                            Map<CommandNode<S>, CommandSyntaxException> errors) {
    }
}
