// Stand-in for Minecraft's Lighting: sets up the lights of a draw; the stand-in draws nothing.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {}

    public static void setupFor3DItems() {}
}
