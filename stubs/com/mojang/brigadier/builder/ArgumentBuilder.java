// Stand-in for Brigadier: fluent builder shared by literal and argument nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    // A bare node holds the children, so two then(...) of one name merge as in the tree.
    private final CommandNode<S> arguments = new CommandNode<>("", null, source -> true);
    Command<S> command;
    Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    /** Builds this node with the children added so far. */
    public abstract CommandNode<S> build();

    /** Adds a child node, built now. */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    /** The command run when the input ends at this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Hides this node from sources failing the predicate. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    <N extends CommandNode<S>> N withChildren(N node) {
        arguments.getChildren().forEach(node::addChild);
        return node;
    }
}
