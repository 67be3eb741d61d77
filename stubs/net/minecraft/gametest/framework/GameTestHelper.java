// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestHelper: what a GameTest method works with.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GameTestHelper {
    public final GameTestInfo testInfo;

    public GameTestHelper(GameTestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public ServerLevel getLevel() { return testInfo.getLevel(); }

    /**
     * Only adds the structure block position. Minecraft's helper also turns the position by the
     * test's rotation, and relativePos below likewise skips the inverse turn.
     */
    public BlockPos absolutePos(BlockPos relative) { return testInfo.getStructureBlockPos().offset(relative); }

    public BlockPos relativePos(BlockPos absolute) { return absolute.subtract(testInfo.getStructureBlockPos()); }

    public AABB getBounds() { return testInfo.getStructureBounds(); }

    public void setBlock(BlockPos relative, BlockState state) {
        getLevel().setBlock(absolutePos(relative), state, Block.UPDATE_ALL);
    }

    public void setBlock(BlockPos relative, Block block) { setBlock(relative, block.defaultBlockState()); }

    public BlockState getBlockState(BlockPos relative) { return getLevel().getBlockState(absolutePos(relative)); }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T getBlockEntity(BlockPos relative) {
        BlockEntity be = getLevel().getBlockEntity(absolutePos(relative));
        if (be == null) throw new GameTestAssertException("Missing block entity at " + relative);
        return (T) be;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }

    public void succeed() { testInfo.succeed(); }

    public void fail(String message) { throw new GameTestAssertException(message); }

    public void succeedWhen(Runnable criterion) { startSequence().thenWaitUntil(criterion).thenSucceed(); }

    public void runAfterDelay(long delay, Runnable action) { testInfo.runAfterDelay(delay, action); }

    public GameTestSequence startSequence() {
        GameTestSequence sequence = new GameTestSequence(testInfo);
        testInfo.sequences.add(sequence);
        return sequence;
    }
}
