// Stand-in for Minecraft's net.minecraft.Util: the game's clock.
package net.minecraft;

public final class Util {
    private Util() {}

    private static final java.util.concurrent.ExecutorService BACKGROUND = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Worker");
        thread.setDaemon(true);
        return thread;
    });

    /** The executor for work off the game's threads. */
    public static java.util.concurrent.ExecutorService backgroundExecutor() { return BACKGROUND; }

    /** Milliseconds of a monotonic clock. */
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
