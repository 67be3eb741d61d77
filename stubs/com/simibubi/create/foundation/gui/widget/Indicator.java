// Stand-in for Create's Indicator: a small lamp above a button showing a state; drawing does nothing.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.network.chat.Component;

public class Indicator extends AbstractSimiWidget {
    public enum State {
        OFF, ON, RED, YELLOW, GREEN
    }

    public State state = State.OFF;

    public Indicator(int x, int y, Component tooltip) {
        super(x, y, 18, 6);
        toolTip.add(tooltip);
    }
}
