// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: what screens draw with; every draw call does nothing
// except keep the pose stack.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int guiWidth;
    private final int guiHeight;

    /** Graphics for a GUI of [guiWidth] x [guiHeight] scaled pixels. */
    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    /** Draws the [width] x [height] region at ([u], [v]) of a [textureWidth] x [textureHeight] texture at ([x], [y]). */
    public void blit(ResourceLocation atlasLocation, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public void drawWordWrap(Font font, net.minecraft.network.chat.Component text, int x, int y, int width, int color) {}

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public void enableScissor(int minX, int minY, int maxX, int maxY) {}

    public void disableScissor() {}

    public void renderItem(ItemStack stack, int x, int y) {}

    /** Draws [text] with a shadow; returns the x just after it. */
    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** Draws [text] with a shadow, centred on [x]. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {}

    public int drawString(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color) { return drawString(font, text.text(), x, y, color); }

    public void drawCenteredString(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color) {}

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {}
}
