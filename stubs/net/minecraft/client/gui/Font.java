// Stand-in for Minecraft's net.minecraft.client.gui.Font: the GUI font; measures text (6 pixels a character) and draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Pixels per character in the stand-in's measurements. */
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public Font() {}

    /** The width of [text] in pixels. */
    public int width(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }

    /** The width of [text] as read, in pixels (the real method takes any FormattedText; a Component is one). */
    public int width(Component text) { return text == null ? 0 : width(text.getString()); }

    /** [text] broken into lines at most [maxWidth] pixels wide, at spaces where it can. */
    public java.util.List<net.minecraft.util.FormattedCharSequence> split(Component text, int maxWidth) {
        java.util.List<net.minecraft.util.FormattedCharSequence> lines = new java.util.ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            // A word wider than maxWidth keeps a line to itself here; Minecraft breaks it.
            if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                lines.add(new net.minecraft.util.FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new net.minecraft.util.FormattedCharSequence(line.toString()));
        return lines;
    }
}
