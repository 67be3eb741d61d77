// Stand-in for Minecraft's net.minecraft.network.chat.Style: the formatting of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false);
    private final Integer color;
    private final boolean italic;

    private Style(Integer color, boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public Integer getColor() { return color; }

    public boolean isItalic() { return italic; }

    public Style withColor(ChatFormatting formatting) { return new Style(formatting.getColor(), italic); }

    public Style withColor(int rgb) { return new Style(rgb, italic); }

    public Style withItalic(Boolean value) { return new Style(color, value != null && value); }
}
