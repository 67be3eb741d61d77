// Stand-in for Refined Storage's BiDirection: a horizontal facing, or lying up or down with a horizontal top.
package com.refinedmods.refinedstorage.common.support.direction;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum BiDirection implements StringRepresentable {
    NORTH, EAST, SOUTH, WEST, UP_NORTH, UP_EAST, UP_SOUTH, UP_WEST, DOWN_NORTH, DOWN_EAST, DOWN_SOUTH, DOWN_WEST;

    @Override
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
