// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: a count of an item with its data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** A stack, empty or not, sent as its saved NBT. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeByteArray(NbtIo.toBytes((CompoundTag) stack.saveOptional(buf.registryAccess()))),
            buf -> parseOptional(buf.registryAccess(), NbtIo.fromBytes(buf.readByteArray())));
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    /**
     * Only the item's default is read here; Minecraft reads the stack's max stack size component,
     * so a stack that overrides that component behaves differently.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    /**
     * Only components set on this stack count here and in get, while Minecraft also answers with
     * the item's default components.
     */
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (value == null) return (T) components.remove(type);
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    /** The data components set on this stack. */
    public Map<DataComponentType<?>, Object> getComponents() { return components; }

    /** What stays behind when the stack is used up in crafting: nothing in the stand-in. */
    public ItemStack getCraftingRemainingItem() { return EMPTY; }

    /**
     * Any custom name component on the stack is ignored here; Minecraft shows a set custom name
     * before the item's own name.
     */
    public Component getHoverName() { return getItem().getName(this); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    /**
     * {id: "ns:path", count: n, components: {type id: value}}; components are written through their type's codec,
     * those without a codec or not in the data component registry are left out. Throws for an empty stack.
     */
    @SuppressWarnings("unchecked")
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) throw new IllegalStateException("Cannot encode ItemStack of unregistered item " + item);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        tag.putInt("count", count);
        DynamicOps<Tag> ops = registries.createSerializationContext(NbtOps.INSTANCE);
        CompoundTag saved = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
            ResourceLocation typeId = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
            Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
            if (typeId == null || codec == null) continue;
            DataResult<Tag> value = codec.encodeStart(ops, entry.getValue());
            if (value.error().isPresent())
                throw new IllegalStateException("Cannot encode component " + typeId + ": " + value.error().get());
            saved.put(typeId.toString(), value.getOrThrow());
        }
        if (!saved.isEmpty()) tag.put("components", saved);
        return tag;
    }

    /** An empty compound for an empty stack, otherwise what {@link #save} writes. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    /**
     * The stack {@link #save} wrote, or empty when [tag] is not one: no compound, an unknown or air item, a count below 1,
     * or a component that is unknown or does not read.
     */
    @SuppressWarnings("unchecked")
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null || item == Items.AIR) return Optional.empty();
        int count = compound.contains("count", 99) ? compound.getInt("count") : 1;
        // Only counts below 1 are refused here, while Minecraft's item stack codec also refuses
        // counts above 99.
        if (count < 1) return Optional.empty();
        ItemStack stack = new ItemStack(item, count);
        DynamicOps<Tag> ops = registries.createSerializationContext(NbtOps.INSTANCE);
        CompoundTag saved = compound.getCompound("components");
        for (String key : saved.getAllKeys()) {
            ResourceLocation typeId = ResourceLocation.tryParse(key);
            DataComponentType<Object> type = typeId == null ? null
                    : (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(typeId).orElse(null);
            if (type == null || type.codec() == null) return Optional.empty();
            Optional<Object> value = type.codec().parse(ops, saved.get(key)).result();
            if (value.isEmpty()) return Optional.empty();
            stack.components.put(type, value.get());
        }
        return Optional.of(stack);
    }

    /** EMPTY for an empty tag or one that does not read, otherwise the saved stack. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
