// Stand-in for Create's PlacementPatterns: which of a zapper shot's positions it fills.
package com.simibubi.create.content.equipment.zapper;

import com.simibubi.create.AllDataComponents;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public enum PlacementPatterns {
    Solid, Checkered, InverseCheckered, Chance25, Chance50, Chance75;

    /** Drops from [positions] (in place) those that the pattern stored on [stack] leaves empty. */
    public static void applyPattern(List<BlockPos> positions, ItemStack stack, RandomSource random) {
        PlacementPatterns pattern = stack.getOrDefault(AllDataComponents.PLACEMENT_PATTERN, Solid);
        switch (pattern) {
            case Solid -> {}
            case Checkered, InverseCheckered -> positions.removeIf(p -> ((p.getX() + p.getY() + p.getZ()) % 2 == 0) == (pattern == InverseCheckered));
            default -> {
                float keep = pattern == Chance25 ? .25f : pattern == Chance50 ? .5f : .75f;
                positions.removeIf(p -> random.nextFloat() >= keep);
            }
        }
    }
}
