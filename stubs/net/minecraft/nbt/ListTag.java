// Stand-in for Minecraft's net.minecraft.nbt.ListTag: an ordered list of tags that all share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    /** Type id of the elements; TAG_END while the list is empty. */
    private byte type = TAG_END;

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return type;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag, isEmpty());
        list.add(index, tag);
        type = tag.getId();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag, size() == 1);
        Tag old = list.set(index, tag);
        type = tag.getId();
        return old;
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return old;
    }

    private void checkType(Tag tag, boolean anyTypeAllowed) {
        Objects.requireNonNull(tag, "Null tag not allowed in a ListTag");
        if (tag.getId() == TAG_END) {
            throw new IllegalArgumentException("An end tag cannot be a list element");
        }
        if (!anyTypeAllowed && tag.getId() != type) {
            throw new IllegalArgumentException(
                "Trying to add tag of type " + tag.getId() + " to a list of type " + type);
        }
    }

    /** The compound at {@code index}, or a new empty compound if out of range or not a compound. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < size() && list.get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    /** The number at {@code index} as an int, or 0 if out of range or not a number. */
    public int getInt(int index) {
        if (index >= 0 && index < size() && list.get(index) instanceof NumericTag number) {
            return number.getAsInt();
        }
        return 0;
    }

    /** The string at {@code index}, or "" if out of range or not a string. */
    public String getString(int index) {
        if (index >= 0 && index < size() && list.get(index) instanceof StringTag string) {
            return string.getAsString();
        }
        return "";
    }

    @Override
    public ListTag copy() {
        ListTag result = new ListTag();
        for (Tag tag : list) {
            result.list.add(tag.copy());
        }
        result.type = type;
        return result;
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
