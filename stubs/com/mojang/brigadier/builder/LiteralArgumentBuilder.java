// Stand-in for brigadier's LiteralArgumentBuilder: a command word with its sub-commands, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    /** Adds a sub-command; one with an existing word is merged into that one, as brigadier merges nodes. */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        LiteralArgumentBuilder<S> same = getChild(argument.literal);
        if (same == null) arguments.add(argument);
        else {
            if (argument.command != null) same.command = argument.command;
            argument.arguments.forEach(same::then);
        }
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> getChild(String word) {
        return arguments.stream().filter(a -> a.literal.equals(word)).findFirst().orElse(null);
    }

    /** The sub-command [word] leads to: the literal of that word, else an argument taking it. */
    public LiteralArgumentBuilder<S> match(String word) {
        LiteralArgumentBuilder<S> literal = arguments.stream().filter(a -> a.argumentName() == null && a.literal.equals(word)).findFirst().orElse(null);
        return literal != null ? literal : arguments.stream().filter(a -> a.argumentName() != null).findFirst().orElse(null);
    }

    /** The name a word at this node is kept under, for an argument; null for a literal. */
    public String argumentName() { return null; }

    public Command<S> getCommand() { return command; }

    public Predicate<S> getRequirement() { return requirement; }
}
