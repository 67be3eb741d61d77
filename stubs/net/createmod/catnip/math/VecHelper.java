// Stand-in for Catnip's VecHelper: vector helpers in block space.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

public final class VecHelper {
    public static final Vec3 CENTER_OF_ORIGIN = new Vec3(0.5, 0.5, 0.5);

    private VecHelper() {}

    /** The centre of the block at [pos]. */
    public static Vec3 getCenterOf(Vec3i pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    /** A point given in voxels (sixteenths of a block). */
    public static Vec3 voxelSpace(double x, double y, double z) {
        return new Vec3(x / 16, y / 16, z / 16);
    }

    /**
     * [vec] turned [deg] degrees about [axis] through the block's centre, anticlockwise seen from the axis' positive end
     * (for Y: south turns to east).
     */
    public static Vec3 rotateCentered(Vec3 vec, float deg, Direction.Axis axis) {
        return rotate(vec.subtract(CENTER_OF_ORIGIN), deg, axis).add(CENTER_OF_ORIGIN);
    }

    private static Vec3 rotate(Vec3 vec, double deg, Direction.Axis axis) {
        if (deg == 0) return vec;
        double rad = Math.toRadians(deg);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double x = vec.x;
        double y = vec.y;
        double z = vec.z;
        return switch (axis) {
            case X -> new Vec3(x, y * cos - z * sin, y * sin + z * cos);
            case Y -> new Vec3(x * cos + z * sin, y, -x * sin + z * cos);
            case Z -> new Vec3(x * cos - y * sin, x * sin + y * cos, z);
        };
    }
}
