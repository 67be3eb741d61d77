// Stand-in for Minecraft's FormattedCharSequence: one laid-out line of text.
package net.minecraft.util;

/**
 * This holds plain text only, whereas the game's FormattedCharSequence carries a style for each
 * character.
 */
public record FormattedCharSequence(String text) {}
