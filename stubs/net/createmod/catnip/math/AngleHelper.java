// Stand-in for Catnip's AngleHelper: angles of directions and between angles, in degrees.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public final class AngleHelper {
    private AngleHelper() {}

    /**
     * The angle about Y (degrees) that turns something made facing south to face [facing], with Catnip's rotations
     * (VecHelper.rotateCentered, TransformStack.rotateYDegrees), which turn anticlockwise seen from above: 0 for south,
     * 90 for east, 180 for north, -90 for west; 0 for up and down.
     */
    public static float horizontalAngle(Direction facing) {
        if (facing.getAxis().isVertical()) return 0;
        float angle = facing.toYRot();
        return facing.getAxis() == Direction.Axis.X ? -angle : angle;
    }

    /** [angle] degrees in radians. */
    public static float rad(double angle) {
        return angle == 0 ? 0 : (float) (angle / 180 * Math.PI);
    }

    /** [angle] radians in degrees. */
    public static float deg(double angle) {
        return angle == 0 ? 0 : (float) (angle * 180 / Math.PI);
    }

    /** The angle [pct] of the way from [current] to [target], going the short way round. */
    public static float angleLerp(float pct, float current, float target) {
        return current + getShortestAngleDiff(current, target) * pct;
    }

    /** target - current, brought into [-180, 180). */
    public static float getShortestAngleDiff(double current, double target) {
        double diff = ((target - current) % 360 + 540) % 360 - 180;
        return (float) diff;
    }
}
