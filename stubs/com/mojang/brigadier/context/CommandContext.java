// Stand-in for brigadier's CommandContext: the source a command runs for, and the words its arguments took.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> arguments;

    public CommandContext(S source, Map<String, String> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() { return source; }

    public String getArgument(String name) { return arguments.get(name); }
}
