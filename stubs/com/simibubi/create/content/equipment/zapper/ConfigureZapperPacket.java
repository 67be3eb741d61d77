// Stand-in for Create's ConfigureZapperPacket: the settings a zapper's screen stores on the zapper in [hand].
package com.simibubi.create.content.equipment.zapper;

import com.simibubi.create.AllDataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class ConfigureZapperPacket {
    protected final InteractionHand hand;
    protected final PlacementPatterns pattern;

    public ConfigureZapperPacket(InteractionHand hand, PlacementPatterns pattern) {
        this.hand = hand;
        this.pattern = pattern;
    }

    /** Stores the settings on [stack]. */
    public void configureZapper(ItemStack stack) {
        stack.set(AllDataComponents.PLACEMENT_PATTERN, pattern);
    }
}
