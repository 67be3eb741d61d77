// Stand-in for Catnip's FontHelper: cuts a text into tooltip lines of one palette.
package net.createmod.catnip.lang;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class FontHelper {
    private FontHelper() {}

    /** [text] broken into tooltip-wide lines, coloured with [palette]. */
    public static List<Component> cutTextComponent(Component text, Palette palette) {
        return Minecraft.getInstance().font.split(text, 200).stream()
                .<Component>map(line -> Component.literal(line.text()).withStyle(palette.color)).toList();
    }

    public enum Palette {
        ALL_GRAY(ChatFormatting.GRAY);

        final ChatFormatting color;

        Palette(ChatFormatting color) { this.color = color; }
    }
}
