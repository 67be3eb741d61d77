// Stand-in for Create's RemovedGuiUtils: draws a tooltip box; drawing does nothing here.
package com.simibubi.create.foundation.gui;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class RemovedGuiUtils {
    private RemovedGuiUtils() {}

    public static void drawHoveringText(GuiGraphics graphics, List<? extends Component> lines, int x, int y, int screenWidth, int screenHeight,
            int maxWidth, int background, int borderStart, int borderEnd, Font font) {}
}
