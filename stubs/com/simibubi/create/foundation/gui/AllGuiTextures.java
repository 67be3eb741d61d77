// Stand-in for Create's AllGuiTextures: regions of Create's GUI texture sheets; rendering one draws nothing.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Each constant is a region of a 256x256 sheet under Create's textures/gui, which render blits
 * unscaled.
 */
public enum AllGuiTextures implements ScreenElement {
    HUD_BACKGROUND("overlay", 0, 0, 16, 16),
    TERRAINZAPPER("terrain_zapper", 0, 0, 234, 103),
    JEI_ARROW("jei/widgets", 19, 10, 42, 10),
    JEI_DOWN_ARROW("jei/widgets", 0, 21, 18, 14),
    JEI_SHADOW("jei/widgets", 0, 56, 52, 11);

    public final ResourceLocation location;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;

    AllGuiTextures(String sheet, int startX, int startY, int width, int height) {
        this.location = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/" + sheet + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, startX, startY, width, height, 256, 256);
    }
}
