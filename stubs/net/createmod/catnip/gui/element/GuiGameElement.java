// Stand-in for Catnip's GuiGameElement: draws a block or item in a GUI; the builder's drawing does nothing.
package net.createmod.catnip.gui.element;

import net.createmod.catnip.gui.ILightingSettings;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.state.BlockState;

public final class GuiGameElement {
    private GuiGameElement() {}

    public static GuiRenderBuilder of(BlockState state) { return new GuiRenderBuilder(); }

    public static class GuiRenderBuilder {
        /**
         * Arguments are ignored here; Catnip applies them when rendering.
         */
        public GuiRenderBuilder rotateBlock(double x, double y, double z) { return this; }

        public GuiRenderBuilder scale(double scale) { return this; }

        public GuiRenderBuilder lighting(ILightingSettings lighting) { return this; }

        public void render(GuiGraphics graphics) {}
    }
}
