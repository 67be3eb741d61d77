// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a component with siblings and style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The literal text, or null for a translated component. */
    String getText() { return text; }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    public Style getStyle() { return style; }

    public List<Component> getSiblings() { return siblings; }

    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    /**
     * Only the colour is set here; in Minecraft formats such as BOLD or ITALIC set their own flags
     * and RESET clears the style.
     */
    public MutableComponent withStyle(ChatFormatting formatting) {
        style = style.withColor(formatting);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent setStyle(Style s) {
        style = s;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            sb.append(text);
        } else {
            Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            String format = Language.getInstance().getOrDefault(key);
            try {
                sb.append(String.format(format.replaceAll("%(\\d+)\\$s", "%$1\\$s"), shown));
            } catch (java.util.IllegalFormatException e) {
                sb.append(format);
            }
        }
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = plainCopy();
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override
    public MutableComponent plainCopy() { return new MutableComponent(text, key, args); }

    /**
     * Style is not compared here, unlike Minecraft, where components that differ only in style are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(c.text, text)
                && java.util.Objects.equals(c.key, key) && Arrays.equals(c.args, args) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(text, key, siblings); }

    @Override
    public String toString() { return getString(); }
}
