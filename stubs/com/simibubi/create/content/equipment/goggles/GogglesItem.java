// Stand-in for Create's GogglesItem: the Engineer's Goggles. The stand-in player has no armour slots, so none wears them.
package com.simibubi.create.content.equipment.goggles;

import net.minecraft.world.entity.player.Player;

public final class GogglesItem {
    private GogglesItem() {}

    public static boolean isWearingGoggles(Player player) { return false; }
}
