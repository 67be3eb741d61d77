// Stand-in for Ponder's AnimatedSceneElementBase: a scene element that can be hidden; drawing it does nothing.
package net.createmod.ponder.foundation.element;

import net.createmod.ponder.api.element.PonderElement;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;

public abstract class AnimatedSceneElementBase implements PonderElement {
    private boolean visible = true;

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public void renderLast(PonderLevel world, MultiBufferSource buffer, GuiGraphics graphics, float fade, float pt) {}

    protected int lightCoordsFromFade(float fade) { return 0xF000F0; }
}
