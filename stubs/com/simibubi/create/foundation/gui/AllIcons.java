// Stand-in for Create's AllIcons: the 16x16 icons on Create's GUI icon sheet; rendering one draws nothing. Subclasses (an
// add-on's own icon sheet) override bind and render.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class AllIcons implements ScreenElement {
    public static final ResourceLocation ICON_ATLAS = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/icons.png");
    public static final int ICON_ATLAS_SIZE = 256;

    private static int nextX;
    private static int nextY = -1;

    public static final AllIcons I_CONFIRM = newRow();
    public static final AllIcons I_TRASH = next();
    public static final AllIcons I_TOOLBOX = next();

    public static final AllIcons I_FOLLOW_DIAGONAL = newRow();
    public static final AllIcons I_FOLLOW_MATERIAL = next();
    public static final AllIcons I_FX_SURFACE_ON = next();

    /** The icons of the worldshaper's tools (TerrainTools) and placement options (PlacementOptions). */
    public static final AllIcons I_FILL = newRow();
    public static final AllIcons I_PLACE = next();
    public static final AllIcons I_REPLACE = next();
    public static final AllIcons I_CLEAR = next();
    public static final AllIcons I_OVERLAY = next();
    public static final AllIcons I_FLATTEN = next();
    public static final AllIcons I_CENTERED = next();
    public static final AllIcons I_ATTACHED = next();
    public static final AllIcons I_INSERTED = next();

    private final int iconX;
    private final int iconY;

    /** The icon in column [x], row [y] of the sheet. */
    public AllIcons(int x, int y) {
        iconX = x * 16;
        iconY = y * 16;
    }

    private static AllIcons next() { return new AllIcons(++nextX, nextY); }

    private static AllIcons newRow() { return new AllIcons(nextX = 0, ++nextY); }

    /** Selects the icon sheet for drawing. */
    public void bind() {}

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(ICON_ATLAS, x, y, iconX, iconY, 16, 16, ICON_ATLAS_SIZE, ICON_ATLAS_SIZE);
    }
}
