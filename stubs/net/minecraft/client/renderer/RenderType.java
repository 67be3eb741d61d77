// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named way of drawing; setting it up draws nothing.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType SOLID = new RenderType("solid");
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType solid() { return SOLID; }

    public void setupRenderState() {}

    public void clearRenderState() {}

    @Override
    public String toString() { return "RenderType[" + name + "]"; }
}
