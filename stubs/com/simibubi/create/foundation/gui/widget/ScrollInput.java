// Stand-in for Create's ScrollInput: a number chosen by scrolling the mouse wheel over it, within [min, max); it writes
// its value to a label and tells its callback of each change.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ScrollInput extends AbstractSimiWidget {
    protected Consumer<Integer> onScroll;
    protected int state;
    protected Component title = Component.empty();
    protected Label displayLabel;
    protected int min;
    protected int max = 1;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** The values run from [min] to [max] - 1. */
    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    public ScrollInput titled(MutableComponent title) {
        this.title = title;
        return this;
    }

    public ScrollInput writingTo(Label label) {
        this.displayLabel = label;
        if (label != null) writeToLabel();
        return this;
    }

    public int getState() { return state; }

    /** Sets the value (kept in range) without telling the callback. */
    public ScrollInput setState(int state) {
        this.state = state;
        clampState();
        if (displayLabel != null) writeToLabel();
        return this;
    }

    /** Steps the value by the wheel's direction; each change goes to the label and the callback. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!active || !visible || scrollY == 0) return false;
        int prior = state;
        state += (int) Math.signum(scrollY);
        clampState();
        if (prior != state) onChanged();
        return prior != state;
    }

    protected void clampState() {
        if (state >= max) state = max - 1;
        if (state < min) state = min;
    }

    /** Writes the value to the label and tells the callback. */
    public void onChanged() {
        if (displayLabel != null) writeToLabel();
        if (onScroll != null) onScroll.accept(state);
    }

    protected void writeToLabel() {
        displayLabel.text = Component.literal(String.valueOf(state));
    }
}
