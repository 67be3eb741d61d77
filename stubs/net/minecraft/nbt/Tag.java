// Stand-in for Minecraft's net.minecraft.nbt.Tag: one value in an NBT tree, identified by its type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_END = 0;
    int TAG_BYTE = 1;
    int TAG_SHORT = 2;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_BYTE_ARRAY = 7;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_LONG_ARRAY = 12;

    byte getId();

    Tag copy();

    /** SNBT-like text of this tag; for a StringTag the plain string. */
    String getAsString();

    /** Writes the payload only (no type byte, no name) in big-endian binary NBT. */
    void write(DataOutput out) throws IOException;
}
