// Stand-in for Minecraft's net.minecraft.ChatFormatting: the chat colours.
package net.minecraft;

/**
 * Holds only eight of Minecraft's chat colours, each with its RGB value.
 */
public enum ChatFormatting {
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), GOLD(0xFFAA00),
    YELLOW(0xFFFF55), WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}
