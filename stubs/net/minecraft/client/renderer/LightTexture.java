// Stand-in for Minecraft's LightTexture: packs block and sky light into one light value.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {}

    public static int pack(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
}
