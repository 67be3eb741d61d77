// Stand-in for Catnip's net.createmod.catnip.lang.LangBuilder: builds one line of text piece by piece.
package net.createmod.catnip.lang;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class LangBuilder {
    /** Goggle lines start this many spaces in, before their own indent. */
    private static final int GOGGLE_MARGIN = 4;
    private final String namespace;
    private MutableComponent component;

    public LangBuilder(String namespace) {
        this.namespace = namespace;
    }

    /** Adds the translation of "<namespace>.<key>"; LangBuilder arguments go in as the components they built. */
    public LangBuilder translate(String key, Object... args) {
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            resolved[i] = args[i] instanceof LangBuilder builder ? builder.component() : args[i];
        return add(Component.translatable(namespace + "." + key, resolved));
    }

    public LangBuilder text(String text) { return add(Component.literal(text)); }

    public LangBuilder text(ChatFormatting format, String text) { return add(Component.literal(text).withStyle(format)); }

    /** Styles everything built so far. */
    public LangBuilder style(ChatFormatting format) {
        component().withStyle(format);
        return this;
    }

    public LangBuilder add(LangBuilder other) { return add(other.component()); }

    /** Appends [other]; the first piece becomes the line itself (as a copy, so [other] is never changed). */
    public LangBuilder add(Component other) {
        if (component == null) component = other.copy();
        else component.append(other);
        return this;
    }

    /** What was built; an empty text when nothing was added. */
    public MutableComponent component() {
        if (component == null) component = Component.empty();
        return component;
    }

    /**
     * Adds what was built to [tooltip] as one goggle line, [indent] spaces further in than the margin. Takes a
     * List of Component so Kotlin callers can pass their read-only List as well as a MutableList.
     */
    public void forGoggles(List<Component> tooltip, int indent) {
        tooltip.add(Component.literal(" ".repeat(GOGGLE_MARGIN + indent)).append(component()));
    }

    public void forGoggles(List<Component> tooltip) { forGoggles(tooltip, 0); }
}
