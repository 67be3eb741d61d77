// Stand-in for brigadier's CommandDispatcher: the registered commands, run by their space-separated words.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Follows [input]'s words down the command tree and runs the last one's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        java.util.Map<String, String> arguments = new java.util.HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = node.match(word);
            if (node == null || !node.getRequirement().test(source)) throw new CommandSyntaxException("Unknown command: " + input);
            if (node.argumentName() != null) arguments.put(node.argumentName(), word);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
