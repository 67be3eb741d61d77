// Stand-in for Create's IconButton: an 18x18 button showing an icon, green while selected; clicking runs its callback.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractSimiWidget {
    protected ScreenElement icon;
    public boolean green;

    public IconButton(int x, int y, ScreenElement icon) {
        this(x, y, 18, 18, icon);
    }

    public IconButton(int x, int y, int width, int height, ScreenElement icon) {
        super(x, y, width, height);
        this.icon = icon;
    }

    public ScreenElement getIcon() { return icon; }

    public void setIcon(ScreenElement icon) { this.icon = icon; }

    /** Makes [text] the whole tooltip. */
    public void setToolTip(Component text) {
        toolTip.clear();
        toolTip.add(text);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        icon.render(graphics, getX() + 1, getY() + 1);
    }
}
