// Stand-in for Flywheel's TransformStack: chained transforms applied to what it wraps (a PoseStack through of()).
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public interface TransformStack<Self extends TransformStack<Self>> {
    /** A transform stack that transforms [stack]'s current pose. */
    static PoseTransformStack of(PoseStack stack) { return new PoseTransformStack(stack); }

    /** Multiplies the current transform by [rotation]. */
    Self rotate(Quaternionf rotation);

    /** Turns [degrees] about X, anticlockwise seen from +X. */
    default Self rotateXDegrees(float degrees) { return rotate(new Quaternionf().rotationX((float) Math.toRadians(degrees))); }

    /** Turns [degrees] about Y, anticlockwise seen from above. */
    default Self rotateYDegrees(float degrees) { return rotate(new Quaternionf().rotationY((float) Math.toRadians(degrees))); }

    /** Turns [degrees] about Z, anticlockwise seen from +Z. */
    default Self rotateZDegrees(float degrees) { return rotate(new Quaternionf().rotationZ((float) Math.toRadians(degrees))); }
}
