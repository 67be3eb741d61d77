// Stand-in for Catnip's AnimationTickHolder: the client's animation clock, counted in ticks of the client.
package net.createmod.catnip.animation;

import net.minecraft.client.Minecraft;

public final class AnimationTickHolder {
    private AnimationTickHolder() {}

    /** The fraction of the current tick; the stand-in draws whole ticks. */
    public static float getPartialTicks() { return 0f; }

    public static float getRenderTime() {
        var level = Minecraft.getInstance().level;
        // Game time here, not Catnip's own tick counter.
        return level == null ? 0f : level.getGameTime() + getPartialTicks();
    }
}
