// Stand-in for Minecraft's net.minecraft.nbt.NbtAccounter: a byte quota that NbtIo charges while reading.
package net.minecraft.nbt;

/**
 * There is no nesting-depth limit here, unlike the game's NbtAccounter.
 */
public final class NbtAccounter {
    private final long quota;
    private long usage;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter create(long maxBytes) {
        return new NbtAccounter(maxBytes);
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    /** Charges {@code bytes} read; throws once the total would exceed the quota. */
    void accountBytes(long bytes) {
        if (bytes < 0 || bytes > quota - usage) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to read "
                + bytes + " more bytes after " + usage + ", max allowed: " + quota);
        }
        usage += bytes;
    }
}
