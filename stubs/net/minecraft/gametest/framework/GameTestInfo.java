// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestInfo: one running GameTest, its area, its clock and its outcome.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GameTestInfo {
    private record Event(long tick, Runnable action) {}

    private final TestFunction function;
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<GameTestListener> listeners = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    final List<GameTestSequence> sequences = new ArrayList<>();
    private final GameTestHelper helper = new GameTestHelper(this);
    private GameTestRunner runner;
    private AABB structureBounds;
    private long ticks;
    private long runTicks = -1;
    private boolean done;
    private Throwable error;

    public GameTestInfo(TestFunction function, ServerLevel level, BlockPos origin) {
        this.function = function;
        this.level = level;
        this.origin = origin;
    }

    public String getTestName() { return function.testName(); }

    public ServerLevel getLevel() { return level; }

    public BlockPos getStructureBlockPos() { return origin; }

    public AABB getStructureBounds() { return structureBounds; }

    public void addListener(GameTestListener listener) { listeners.add(listener); }

    public boolean isDone() { return done; }

    public boolean hasSucceeded() { return done && error == null; }

    public Throwable getError() { return error; }

    /** Ticks since the test method ran, or -1 during setup. */
    public long getTick() { return runTicks; }

    void start(GameTestRunner runner) {
        this.runner = runner;
        Vec3i size = StructureUtils.placeTemplate(level, function.structureName(), origin);
        structureBounds = new AABB(Vec3.atLowerCornerOf(origin), Vec3.atLowerCornerOf(origin.offset(size)));
        listeners.forEach(l -> l.testStructureLoaded(this));
    }

    void tick(GameTestRunner runner) {
        if (done) return;
        ticks++;
        if (runTicks < 0) {
            if (ticks < function.setupTicks()) return;
            runTicks = 0;
            guarded(() -> function.run(helper));
        } else {
            runTicks++;
            for (Event e : new ArrayList<>(events)) {
                if (done || e.tick > runTicks) continue;
                events.remove(e);
                guarded(e.action);
            }
            for (GameTestSequence s : new ArrayList<>(sequences)) {
                if (!done) guarded(s::tick);
            }
        }
        if (!done && runTicks >= function.maxTicks()) {
            // A timeout is reported as a GameTestAssertException here, while the game uses its own
            // GameTestTimeoutException.
            fail(new GameTestAssertException("Didn't succeed or fail within " + function.maxTicks() + " ticks"));
        }
    }

    private void guarded(Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            fail(t);
        }
    }

    void runAfterDelay(long delay, Runnable action) { events.add(new Event(runTicks + delay, action)); }

    void succeed() {
        if (done) return;
        done = true;
        listeners.forEach(l -> l.testPassed(this, runner));
    }

    void fail(Throwable cause) {
        if (done) return;
        done = true;
        error = cause;
        listeners.forEach(l -> l.testFailed(this, runner));
    }

    @Override
    public String toString() { return function.testName(); }
}
