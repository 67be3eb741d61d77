// Stand-in for Minecraft's GameRenderer: holds the camera, which the stand-in client keeps at the player's eyes.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    public final Camera mainCamera = new Camera();

    public static class Camera {
        public Vec3 position = Vec3.ZERO;

        public Vec3 getPosition() { return position; }
    }
}
