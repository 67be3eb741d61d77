// Stand-in for Minecraft's DeltaTracker: how far the frame is between two ticks; the stand-in client draws at ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
