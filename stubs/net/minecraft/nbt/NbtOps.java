// Stand-in for Minecraft's net.minecraft.nbt.NbtOps: DynamicOps that let codecs read and write NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    /** The numeric tag matching the boxed type; other Number types become a DoubleTag. */
    @Override
    public Tag createNumeric(Number value) {
        // Picks the tag from the boxed type (an Integer gives an IntTag), unlike Minecraft, whose
        // createNumeric always gives a DoubleTag and leaves the typed tags to createInt,
        // createLong and the like.
        if (value instanceof Integer i) {
            return IntTag.valueOf(i);
        } else if (value instanceof Long l) {
            return LongTag.valueOf(l);
        } else if (value instanceof Double d) {
            return DoubleTag.valueOf(d);
        } else if (value instanceof Float f) {
            return FloatTag.valueOf(f);
        } else if (value instanceof Byte b) {
            return ByteTag.valueOf(b);
        } else if (value instanceof Short s) {
            return ShortTag.valueOf(s);
        }
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf((byte) (value ? 1 : 0));
    }

    /** Throws IllegalArgumentException if the values are not all of one tag type. */
    @Override
    public Tag createList(List<Tag> values) {
        // Keeps byte, int and long elements as a list of single tags, unlike Minecraft, which
        // packs such lists into byte, int or long array tags.
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag compound = new CompoundTag();
        for (Map.Entry<String, Tag> entry : values.entrySet()) {
            compound.put(entry.getKey(), entry.getValue());
        }
        return compound;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string
            ? DataResult.success(string.getAsString())
            : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag number
            ? DataResult.success(number.getAsNumber())
            : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag number
            ? DataResult.success(number.getAsByte() != 0)
            : DataResult.error("Not a boolean: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag list
            ? DataResult.success(List.copyOf(list))
            : DataResult.error("Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error("Not a map: " + input);
        }
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : compound.getAllKeys()) {
            map.put(key, compound.get(key));
        }
        return DataResult.success(map);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
