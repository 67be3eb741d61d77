// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: accepts stacks of some items or of an item tag.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    /** {"tag": "ns:path"}, {"item": "ns:path"}, or a list of {"item": ...} for several items. */
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Ingredient value) {
            if (value.tag != null) return DataResult.success(ops.createMap(Map.of("tag", ops.createString(value.tag.location().toString()))));
            List<T> items = value.items.stream()
                    .map(i -> ops.createMap(Map.of("item", ops.createString(BuiltInRegistries.ITEM.getKey(i).toString())))).toList();
            return DataResult.success(items.size() == 1 ? items.get(0) : ops.createList(items));
        }

        @Override
        public <T> DataResult<Ingredient> parse(DynamicOps<T> ops, T input) {
            try {
                List<Item> items = new ArrayList<>();
                for (T entry : ops.getList(input).result().orElse(List.of(input))) {
                    Map<String, T> map = ops.getMap(entry).getOrThrow();
                    // A tag entry here makes the whole ingredient that tag and drops the other
                    // list entries, while Minecraft keeps every entry of a mixed list.
                    if (map.containsKey("tag")) return DataResult.success(of(TagKey.create(Registries.ITEM, id(ops, map.get("tag")))));
                    ResourceLocation id = id(ops, map.get("item"));
                    items.add(BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id)));
                }
                return DataResult.success(new Ingredient(items, null));
            } catch (RuntimeException e) {
                return DataResult.error("Bad ingredient " + input + ": " + e.getMessage());
            }
        }

        private <T> ResourceLocation id(DynamicOps<T> ops, T value) { return ResourceLocation.parse(ops.getStringValue(value).getOrThrow()); }
    };

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), null); }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), tag); }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient matches no stack here, while Minecraft's empty ingredient matches an
        // empty stack.
        return !stack.isEmpty() && (tag == null ? items.contains(stack.getItem()) : tag.contains(stack.getItem()));
    }

    /** One stack of each accepted item. */
    public ItemStack[] getItems() { return (tag == null ? items : tag.values()).stream().map(ItemStack::new).toArray(ItemStack[]::new); }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }
}
