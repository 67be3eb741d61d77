// Stand-in for Mojang's Window: the game window; [window] is its GLFW handle, none here.
package com.mojang.blaze3d.platform;

public class Window {
    public final long window = 0L;

    public long getWindow() { return window; }
}
