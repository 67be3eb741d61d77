// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestServer: a server that runs the registered GameTests.
package net.minecraft.gametest.framework;

import net.minecraft.server.MinecraftServer;

public class GameTestServer extends MinecraftServer {
    private final GameTestRunner runner = new GameTestRunner(this);

    public GameTestInfo runTest(TestFunction function) { return runner.run(function); }
}
