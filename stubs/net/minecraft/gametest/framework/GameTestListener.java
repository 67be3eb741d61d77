// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestListener: told as a GameTest loads, passes or fails.
package net.minecraft.gametest.framework;

public interface GameTestListener {
    void testStructureLoaded(GameTestInfo testInfo);

    void testPassed(GameTestInfo test, GameTestRunner runner);

    void testFailed(GameTestInfo test, GameTestRunner runner);

    void testAddedForRerun(GameTestInfo oldTest, GameTestInfo newTest, GameTestRunner runner);
}
