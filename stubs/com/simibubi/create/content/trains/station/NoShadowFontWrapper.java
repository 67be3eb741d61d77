// Stand-in for Create's NoShadowFontWrapper: a font that draws like the one it wraps but without shadows; measures as it does.
package com.simibubi.create.content.trains.station;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class NoShadowFontWrapper extends Font {
    private final Font wrapped;

    public NoShadowFontWrapper(Font wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int width(String text) { return wrapped.width(text); }

    @Override
    public int width(Component text) { return wrapped.width(text); }
}
