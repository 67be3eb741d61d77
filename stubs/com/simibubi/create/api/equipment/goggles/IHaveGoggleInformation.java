// Stand-in for Create's IHaveGoggleInformation: a block entity that adds lines to the Engineer's Goggles overlay.
package com.simibubi.create.api.equipment.goggles;

import java.util.List;
import net.minecraft.network.chat.Component;

public interface IHaveGoggleInformation {
    /** Adds this block's lines to {@code tooltip}; returns whether anything should be shown. */
    boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking);
}
