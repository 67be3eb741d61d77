// Stand-in for Mojang's ByteBufferBuilder: native memory for vertices; none is kept here.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    public ByteBufferBuilder(int capacity) {}

    @Override
    public void close() {}

    /** Built bytes. */
    public static class Result implements AutoCloseable {
        @Override
        public void close() {}
    }
}
