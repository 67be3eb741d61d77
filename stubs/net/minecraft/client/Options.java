// Stand-in for Minecraft's Options: the client's settings the mod reads.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    /** F1: the HUD is hidden. */
    public boolean hideGui;
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
}
