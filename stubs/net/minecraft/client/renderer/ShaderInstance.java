// Stand-in for Minecraft's ShaderInstance: a GL shader program; nothing is drawn here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import org.joml.Matrix4f;

public class ShaderInstance {
    public Uniform CHUNK_OFFSET;

    public void setDefaultUniforms(VertexFormat.Mode mode, Matrix4f modelView, Matrix4f projection, Window window) {}

    public void apply() {}

    public void clear() {}
}
