// Stand-in for Flywheel's PoseTransformStack: the TransformStack over a PoseStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

/**
 * Wraps a PoseStack for rotation only, unlike Flywheel's class, which also translates and scales.
 */
public final class PoseTransformStack implements TransformStack<PoseTransformStack> {
    private final PoseStack stack;

    public PoseTransformStack(PoseStack stack) {
        this.stack = stack;
    }

    @Override
    public PoseTransformStack rotate(Quaternionf rotation) {
        stack.mulPose(rotation);
        return this;
    }

    public PoseStack unwrap() { return stack; }
}
