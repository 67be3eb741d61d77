// Stand-in for Create's AbstractSimiWidget: the base of Create's GUI widgets; clicking runs its callback, its tooltip is
// a list of lines, drawing does nothing.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    protected List<Component> toolTip = new ArrayList<>();
    protected Runnable onClick = () -> {};

    protected AbstractSimiWidget(int x, int y) {
        this(x, y, 16, 16);
    }

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        this(x, y, width, height, Component.empty());
    }

    protected AbstractSimiWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** Runs [callback] when the widget is clicked. */
    public AbstractSimiWidget withCallback(Runnable callback) {
        this.onClick = callback;
        return this;
    }

    /** The tooltip's lines, which callers may change. */
    public List<Component> getToolTip() { return toolTip; }

    @Override
    public void onClick(double mouseX, double mouseY) { onClick.run(); }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) { defaultButtonNarrationText(output); }
}
