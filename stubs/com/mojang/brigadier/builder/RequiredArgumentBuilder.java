// Stand-in for brigadier's RequiredArgumentBuilder: a node that takes any one word as the argument [name].
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends LiteralArgumentBuilder<S> {
    private final String name;

    private RequiredArgumentBuilder(String name) {
        super(name);
        this.name = name;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name); }

    @Override
    public String argumentName() { return name; }
}
