// Stand-in for Create's SelectionScrollInput: a ScrollInput over a list of named options; its label shows the chosen option.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class SelectionScrollInput extends ScrollInput {
    protected List<? extends Component> options = new ArrayList<>();

    public SelectionScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput forOptions(List<? extends Component> options) {
        this.options = options;
        this.max = options.size();
        clampState();
        if (displayLabel != null) writeToLabel();
        return this;
    }

    @Override
    protected void writeToLabel() {
        displayLabel.text = options.isEmpty() ? Component.empty() : options.get(state);
    }
}
