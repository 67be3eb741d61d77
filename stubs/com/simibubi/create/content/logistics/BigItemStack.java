// Stand-in for Create's BigItemStack: an item with a count that may exceed its stack size.
package com.simibubi.create.content.logistics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BigItemStack {
    /**
     * The item of a stack by registry id, with its count. Stand-in for {@code ItemStack.CODEC}, which
     * the ItemStack stand-in does not have yet; data components are not saved.
     */
    private static final Codec<Item> ITEM_ID_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Item item) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (id == null) return DataResult.error("Unregistered item " + item);
            return DataResult.success(ops.createString(id.toString()));
        }

        @Override
        public <T> DataResult<Item> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(text -> {
                ResourceLocation id = ResourceLocation.tryParse(text);
                Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                return item == null ? DataResult.error("Unknown item " + text) : DataResult.success(item);
            });
        }
    };

    /**
     * Unlike vanilla's ItemStack.CODEC, which rejects air and counts outside 1 to 99, this codec
     * takes any registered item and any count.
     */
    private static final Codec<ItemStack> ITEM_STACK_CODEC = RecordCodecBuilder.create(i -> i.group(
            ITEM_ID_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(i, ItemStack::new));

    public static final Codec<BigItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            ITEM_STACK_CODEC.fieldOf("item_stack").forGetter(s -> s.stack),
            Codec.INT.fieldOf("count").forGetter(s -> s.count)
    ).apply(i, BigItemStack::new));

    public ItemStack stack;
    public int count;

    public BigItemStack(ItemStack stack, int count) {
        this.stack = stack;
        this.count = count;
    }

    @Override
    public String toString() { return count + " " + stack.getItem(); }
}
