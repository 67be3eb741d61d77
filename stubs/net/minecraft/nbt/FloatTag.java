// Stand-in for Minecraft's net.minecraft.nbt.FloatTag: an immutable 32-bit floating point tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public FloatTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data + "f";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(data);
    }

    /** Rounds down, like the game's floor-based conversion. */
    @Override
    public int getAsInt() {
        return (int) Math.floor(data);
    }

    @Override
    public long getAsLong() {
        return (long) Math.floor(data);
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
        return (byte) getAsInt();
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, unlike the game, which
        // compares the values with ==.
        return o instanceof FloatTag other && Float.compare(other.data, data) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(data);
    }
}
