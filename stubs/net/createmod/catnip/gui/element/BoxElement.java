// Stand-in for Catnip's BoxElement: the colours of the vanilla tooltip box.
package net.createmod.catnip.gui.element;

import net.createmod.catnip.data.Couple;
import net.createmod.catnip.theme.Color;

public class BoxElement {
    public static final Color COLOR_VANILLA_BACKGROUND = new Color(0xF0100010);
    public static final Couple<Color> COLOR_VANILLA_BORDER = new Couple<>(new Color(0x505000FF), new Color(0x5028007F));
}
