// Stand-in for Minecraft's net.minecraft.network.chat.Style: the formatting of a component, and what clicking,
// hovering and shift-clicking it does.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Without equals here, equal settings give unequal styles; Minecraft compares fields.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, false, null, null, null);
    private final Integer color;
    private final boolean italic;
    private final String insertion;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(Integer color, boolean italic, String insertion, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.italic = italic;
        this.insertion = insertion;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public Integer getColor() { return color; }

    public boolean isItalic() { return italic; }

    public String getInsertion() { return insertion; }

    public ClickEvent getClickEvent() { return clickEvent; }

    public HoverEvent getHoverEvent() { return hoverEvent; }

    public Style withColor(ChatFormatting formatting) { return new Style(formatting.getColor(), italic, insertion, clickEvent, hoverEvent); }

    public Style withColor(int rgb) { return new Style(rgb, italic, insertion, clickEvent, hoverEvent); }

    /**
     * Null means false here; Minecraft keeps italic unset, inheriting the parent's.
     */
    public Style withItalic(Boolean value) { return new Style(color, value != null && value, insertion, clickEvent, hoverEvent); }

    public Style withInsertion(String text) { return new Style(color, italic, text, clickEvent, hoverEvent); }

    public Style withClickEvent(ClickEvent event) { return new Style(color, italic, insertion, event, hoverEvent); }

    public Style withHoverEvent(HoverEvent event) { return new Style(color, italic, insertion, clickEvent, event); }
}
