// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: common base of the six number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract int getAsInt();

    public abstract long getAsLong();

    public abstract double getAsDouble();

    public abstract float getAsFloat();

    public abstract byte getAsByte();

    public abstract Number getAsNumber();

    @Override
    public String toString() {
        return getAsString();
    }
}
