// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestRunner: runs GameTests on a server, each in its own area.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;

public class GameTestRunner {
    private static final int SPACING = 32;
    private final GameTestServer server;
    private int placed;

    public GameTestRunner(GameTestServer server) {
        this.server = server;
    }

    /** Runs [function] in the next free area, ticking the server until it passes, fails or times out. */
    public GameTestInfo run(TestFunction function) {
        BlockPos origin = new BlockPos(placed++ * SPACING, 0, 0);
        GameTestInfo info = new GameTestInfo(function, server.overworld(), origin);
        info.start(this);
        while (!info.isDone()) {
            server.tickServer();
            info.tick(this);
        }
        return info;
    }
}
