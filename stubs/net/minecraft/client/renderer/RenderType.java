// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named way of drawing; setting it up draws nothing.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType translucent() { return TRANSLUCENT; }

    public void setupRenderState() {}

    public void clearRenderState() {}

    @Override
    public String toString() { return "RenderType[" + name + "]"; }
}
