// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: reads and writes binary NBT, optionally gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    /** Nesting limit so hostile input cannot overflow the stack. */
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** Reads a gzipped root compound; closes {@code in}. */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return read(data, accounter);
        }
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    /** Writes {@code tag} as a gzipped root compound; closes {@code out}. */
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            write(tag, data);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            writeCompressed(tag, out);
        }
    }

    /** Reads an uncompressed root compound without a size limit. */
    /** [tag] as uncompressed bytes. */
    public static byte[] toBytes(CompoundTag tag) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            write(tag, new java.io.DataOutputStream(bytes));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static CompoundTag fromBytes(byte[] bytes) {
        try {
            return read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        return read(in, NbtAccounter.unlimitedHeap());
    }

    /** Writes {@code tag} uncompressed as the root: type byte, empty name, payload. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    private static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        // The accounter is charged only the bytes taken from the stream (1 for a type byte, 4 for
        // an int payload), unlike Minecraft, which charges each tag an estimate of its in-memory
        // size, so the same quota lets more data through here than there.
        accounter.accountBytes(1);
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag, got type " + type);
        }
        readString(in, accounter);
        return readCompound(in, accounter, 0);
    }

    private static String readString(DataInput in, NbtAccounter accounter) throws IOException {
        String text = in.readUTF();
        accounter.accountBytes(2 + encodedLength(text));
        return text;
    }

    /** Byte length of {@code text} in the modified UTF-8 used by DataInput/DataOutput. */
    private static int encodedLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += c >= 0x0001 && c <= 0x007F ? 1 : c <= 0x07FF ? 2 : 3;
        }
        return length;
    }

    private static CompoundTag readCompound(DataInput in, NbtAccounter accounter, int depth) throws IOException {
        checkDepth(depth);
        CompoundTag compound = new CompoundTag();
        while (true) {
            accounter.accountBytes(1);
            byte type = in.readByte();
            if (type == Tag.TAG_END) {
                return compound;
            }
            String key = readString(in, accounter);
            compound.put(key, readPayload(type, in, accounter, depth + 1));
        }
    }

    private static ListTag readList(DataInput in, NbtAccounter accounter, int depth) throws IOException {
        checkDepth(depth);
        accounter.accountBytes(5);
        byte type = in.readByte();
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative ListTag length " + length);
        }
        if (length > 0 && type == Tag.TAG_END) {
            throw new IOException("ListTag of " + length + " elements has no element type");
        }
        ListTag list = new ListTag();
        for (int i = 0; i < length; i++) {
            list.add(readPayload(type, in, accounter, depth + 1));
        }
        return list;
    }

    private static void checkDepth(int depth) {
        if (depth > MAX_DEPTH) {
            throw new RuntimeException("NBT tag is nested deeper than " + MAX_DEPTH + " levels");
        }
    }

    private static int readArrayLength(DataInput in, NbtAccounter accounter, int elementBytes) throws IOException {
        accounter.accountBytes(4);
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative array length " + length);
        }
        accounter.accountBytes((long) length * elementBytes);
        return length;
    }

    private static Tag readPayload(byte type, DataInput in, NbtAccounter accounter, int depth) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE:
                accounter.accountBytes(1);
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT:
                accounter.accountBytes(2);
                return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT:
                accounter.accountBytes(4);
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                accounter.accountBytes(8);
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                accounter.accountBytes(4);
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                accounter.accountBytes(8);
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[readArrayLength(in, accounter, 1)];
                in.readFully(bytes);
                return new ByteArrayTag(bytes);
            }
            case Tag.TAG_STRING:
                return StringTag.valueOf(readString(in, accounter));
            case Tag.TAG_LIST:
                return readList(in, accounter, depth);
            case Tag.TAG_COMPOUND:
                return readCompound(in, accounter, depth);
            case Tag.TAG_INT_ARRAY: {
                int[] ints = new int[readArrayLength(in, accounter, 4)];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new IntArrayTag(ints);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] longs = new long[readArrayLength(in, accounter, 8)];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return new LongArrayTag(longs);
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
