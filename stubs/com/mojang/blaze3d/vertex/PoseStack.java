// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: a stack of model transforms used while drawing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) { poses.peek().translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) { poses.peek().translate(x, y, z); }

    public void scale(float x, float y, float z) { poses.peek().scale(x, y, z); }

    public void mulPose(Quaternionf rotation) { poses.peek().rotate(rotation); }

    /**
     * Minecraft's Pose also holds a normal matrix, which scale and mulPose update; this record has
     * none.
     */
    public record Pose(Matrix4f pose) {}

    public Pose last() { return new Pose(poses.peek()); }

    /** The current transform. */
    public Matrix4f pose() { return poses.peek(); }
}
