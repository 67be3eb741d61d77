// Stand-in for Minecraft's net.minecraft.world.level.block.Mirror: a flip along the X axis (LEFT_RIGHT: north and south
// swap) or the Z axis (FRONT_BACK: east and west swap).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Direction mirror(Direction direction) {
        if (this == LEFT_RIGHT && direction.getAxis() == Direction.Axis.Z) return direction.getOpposite();
        if (this == FRONT_BACK && direction.getAxis() == Direction.Axis.X) return direction.getOpposite();
        return direction;
    }
}
