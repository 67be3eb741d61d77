// Stand-in for brigadier's StringArgumentType: a word argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }

    /**
     * Missing name gives null; brigadier throws.
     */
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name); }
}
