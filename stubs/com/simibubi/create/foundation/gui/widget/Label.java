// Stand-in for Create's Label: a line of text on a screen; drawing does nothing.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.network.chat.Component;

public class Label extends AbstractSimiWidget {
    public Component text;
    protected boolean hasShadow;
    protected int color = 0xFFFFFF;

    public Label(int x, int y, Component text) {
        super(x, y, 16, 16);
        this.text = text;
    }

    public Label withShadow() {
        hasShadow = true;
        return this;
    }

    public Label colored(int color) {
        this.color = color;
        return this;
    }
}
