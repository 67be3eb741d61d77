// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestSequence: steps that wait for a condition or act, in order.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

public class GameTestSequence {
    private record Step(Runnable action, boolean waits) {}

    private final GameTestInfo info;
    private final Deque<Step> steps = new ArrayDeque<>();

    GameTestSequence(GameTestInfo info) {
        this.info = info;
    }

    /** Waits, tick after tick, until [condition] stops throwing GameTestAssertException. */
    public GameTestSequence thenWaitUntil(Runnable condition) {
        steps.add(new Step(condition, true));
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(new Step(action, false));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(info::succeed, false));
    }

    void tick() {
        while (!steps.isEmpty() && !info.isDone()) {
            Step step = steps.peek();
            if (step.waits) {
                try {
                    step.action.run();
                } catch (GameTestAssertException notYet) {
                    return;
                }
            } else {
                step.action.run();
            }
            steps.poll();
        }
    }
}
