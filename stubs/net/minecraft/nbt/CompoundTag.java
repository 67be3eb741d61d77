// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: a string-keyed map of tags with typed accessors.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class CompoundTag implements Tag {
    /** Type argument for {@link #contains(String, int)} meaning "any numeric tag". */
    private static final int ANY_NUMERIC = 99;
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Keeps insertion order, so write, copy and getAsString list keys in the order they were first
     * put. Minecraft's CompoundTag holds a HashMap, which gives no set key order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** Stores {@code tag} under {@code key}; returns the tag previously stored there, or null. */
    public Tag put(String key, Tag tag) {
        Objects.requireNonNull(key, "Null key not allowed");
        Objects.requireNonNull(tag, "Null value not allowed for key " + key);
        if (tag.getId() == TAG_END) {
            throw new IllegalArgumentException("An end tag cannot be stored in a compound");
        }
        return tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Whether {@code key} holds a tag of {@code type}; type 99 matches any number tag. */
    public boolean contains(String key, int type) {
        int actual = getTagType(key);
        if (actual == type) {
            // A missing key reports TAG_END, so contains(key, 0) is false here for every key.
            // Minecraft's CompoundTag returns true for that call when the key is absent, because
            // its type check matches TAG_END.
            return actual != TAG_END;
        }
        return type == ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    /** Type id of the tag under {@code key}, or TAG_END (0) if there is none. */
    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    /** The live key set. */
    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    /** Copies every entry of {@code other} into this tag, merging nested compounds recursively. */
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
            Tag incoming = entry.getValue();
            if (incoming instanceof CompoundTag incomingCompound
                    && tags.get(entry.getKey()) instanceof CompoundTag existing) {
                existing.merge(incomingCompound);
            } else {
                tags.put(entry.getKey(), incoming.copy());
            }
        }
        return this;
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag number ? number : null;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public int getInt(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0 : number.getAsInt();
    }

    public void putLong(String key, long value) {
        put(key, LongTag.valueOf(value));
    }

    public long getLong(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0L : number.getAsLong();
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public double getDouble(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0.0 : number.getAsDouble();
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public float getFloat(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0.0f : number.getAsFloat();
    }

    public void putByte(String key, byte value) {
        put(key, ByteTag.valueOf(value));
    }

    public byte getByte(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0 : number.getAsByte();
    }

    public void putShort(String key, short value) {
        put(key, ShortTag.valueOf(value));
    }

    public short getShort(String key) {
        NumericTag number = numeric(key);
        return number == null ? 0 : number.getAsNumber().shortValue();
    }

    public void putBoolean(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    /** Stores a UUID as four ints, most significant first. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 4;
    }

    /** Reads a UUID stored by {@link #putUUID}; throws IllegalArgumentException if there is none. */
    public UUID getUUID(String key) {
        if (!hasUUID(key)) {
            throw new IllegalArgumentException("No UUID (int array of length 4) under key " + key);
        }
        int[] ints = ((IntArrayTag) tags.get(key)).getAsIntArray();
        long most = ((long) ints[0] << 32) | (ints[1] & 0xFFFFFFFFL);
        long least = ((long) ints[2] << 32) | (ints[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    public void putLongArray(String key, long[] value) {
        put(key, new LongArrayTag(value));
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof LongArrayTag array ? array.getAsLongArray() : new long[0];
    }

    public void putIntArray(String key, int[] value) {
        put(key, new IntArrayTag(value));
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag array ? array.getAsIntArray() : new int[0];
    }

    public void putByteArray(String key, byte[] value) {
        put(key, new ByteArrayTag(value));
    }

    public byte[] getByteArray(String key) {
        return tags.get(key) instanceof ByteArrayTag array ? array.getAsByteArray() : new byte[0];
    }

    /** The stored list if it is empty or holds {@code elementType} elements, otherwise a new empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag result = new CompoundTag();
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            result.tags.put(entry.getKey(), entry.getValue().copy());
        }
        return result;
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String key = entry.getKey();
            sb.append(PLAIN_KEY.matcher(key).matches() ? key : StringTag.quote(key));
            sb.append(':').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
