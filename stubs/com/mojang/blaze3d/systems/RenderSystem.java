// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: the GL state switches; nothing is drawn, so they do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void enableDepthTest() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}

    /** The shader set up for drawing; none here. */
    public static net.minecraft.client.renderer.ShaderInstance getShader() { return null; }

    public static org.joml.Matrix4f getModelViewMatrix() { return new org.joml.Matrix4f(); }

    public static org.joml.Matrix4f getProjectionMatrix() { return new org.joml.Matrix4f(); }
}
