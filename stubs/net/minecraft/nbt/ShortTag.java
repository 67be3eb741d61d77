// Stand-in for Minecraft's net.minecraft.nbt.ShortTag: an immutable 16-bit integer tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * An immutable 16-bit number tag. Unlike Minecraft, valueOf here always builds a new instance
 * instead of reusing cached small values.
 */
public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        return new ShortTag(data);
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }

    @Override
    public ShortTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data + "s";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeShort(data);
    }

    @Override
    public int getAsInt() {
        return data;
    }

    @Override
    public long getAsLong() {
        return data;
    }

    @Override
    public double getAsDouble() {
        return data;
    }

    @Override
    public float getAsFloat() {
        return data;
    }

    @Override
    public byte getAsByte() {
        return (byte) data;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShortTag other && other.data == data;
    }

    @Override
    public int hashCode() {
        return Short.hashCode(data);
    }
}
