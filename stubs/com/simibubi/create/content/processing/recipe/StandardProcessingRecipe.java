// Stand-in for Create's StandardProcessingRecipe: a processing recipe read and written by the shared Serializer.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Processing recipe whose Serializer reads the JSON shown below into ProcessingRecipeParams and
 * passes them to the Factory, and writes a recipe back the same way. Each ingredient is sorted
 * into a fluid or an item ingredient by its keys, then the results and the processing time are
 * read. Any runtime failure while reading comes back as a DataResult error, not an exception.
 */
public abstract class StandardProcessingRecipe<I extends RecipeInput> extends ProcessingRecipe<I> {
    public StandardProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
        super(typeInfo, params);
    }

    @FunctionalInterface
    public interface Factory<R extends StandardProcessingRecipe<?>> {
        R create(ProcessingRecipeParams params);
    }

    /**
     * The JSON of a processing recipe ("type" is the serializer's id, added by whoever writes the file):
     * {"type": "cbbees:pollinating",
     *  "ingredients": [{"item": "minecraft:bone_meal"}, {"tag": "minecraft:flowers"}, {"fluid_tag": "c:honey", "amount": 250}],
     *  "results": [{"id": "minecraft:honeycomb", "count": 1}, {"fluid": "create:honey", "amount": 50}],
     *  "processing_time": 150}
     * An item ingredient is Ingredient.CODEC's form; a fluid one is {"fluid" or "fluid_tag": id, "amount": mB}. Item results
     * are {"id", "count"} (count 1 if left out), fluid results {"fluid", "amount"}. "processing_time" is left out when 0.
     */
    public static class Serializer<R extends StandardProcessingRecipe<?>> implements RecipeSerializer<R> {
        private final MapCodec<R> codec;

        public Serializer(Factory<R> factory) {
            codec = new MapCodec<>(null, null, null, false) {
                @Override
                public <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> json) {
                    try {
                        List<Ingredient> ingredients = new ArrayList<>();
                        List<FluidIngredient> fluidIngredients = new ArrayList<>();
                        for (T in : ops.getList(json.get("ingredients")).getOrThrow()) {
                            Map<String, T> map = ops.getMap(in).result().orElse(Map.of());
                            if (map.containsKey("fluid_tag")) fluidIngredients.add(new FluidIngredient(
                                    TagKey.create(Registries.FLUID, id(ops, map.get("fluid_tag"))), null, number(ops, map.get("amount"), 0)));
                            else if (map.containsKey("fluid")) fluidIngredients.add(new FluidIngredient(
                                    null, BuiltInRegistries.FLUID.getOptional(id(ops, map.get("fluid"))).orElseThrow(), number(ops, map.get("amount"), 0)));
                            else ingredients.add(Ingredient.CODEC.parse(ops, in).getOrThrow());
                        }
                        List<ItemStack> results = new ArrayList<>();
                        List<FluidStack> fluidResults = new ArrayList<>();
                        // Unlike Create, whose item results may carry a "chance" field, this stub
                        // reads no chance: any such key is ignored, so every result is read as
                        // certain.
                        for (T out : ops.getList(json.get("results")).getOrThrow()) {
                            Map<String, T> map = ops.getMap(out).getOrThrow();
                            if (map.containsKey("fluid")) fluidResults.add(new FluidStack(
                                    BuiltInRegistries.FLUID.getOptional(id(ops, map.get("fluid"))).orElseThrow(), number(ops, map.get("amount"), 0)));
                            else results.add(new ItemStack(
                                    BuiltInRegistries.ITEM.getOptional(id(ops, map.get("id"))).orElseThrow(), number(ops, map.get("count"), 1)));
                        }
                        return DataResult.success(factory.create(new ProcessingRecipeParams(
                                ingredients, fluidIngredients, results, fluidResults, number(ops, json.get("processing_time"), 0))));
                    } catch (RuntimeException e) {
                        return DataResult.error("Bad processing recipe: " + e);
                    }
                }

                @Override
                public <T> DataResult<Void> write(DynamicOps<T> ops, R recipe, Map<String, T> json) {
                    List<T> in = new ArrayList<>();
                    recipe.ingredients.forEach(i -> in.add(Ingredient.CODEC.encodeStart(ops, i).getOrThrow()));
                    recipe.fluidIngredients.forEach(f -> in.add(f.tag() != null ? entry(ops, "fluid_tag", f.tag().location(), "amount", f.amount())
                            : entry(ops, "fluid", BuiltInRegistries.FLUID.getKey(f.fluid()), "amount", f.amount())));
                    List<T> out = new ArrayList<>();
                    recipe.results.forEach(s -> out.add(entry(ops, "id", BuiltInRegistries.ITEM.getKey(s.getItem()), "count", s.getCount())));
                    recipe.fluidResults.forEach(f -> out.add(entry(ops, "fluid", BuiltInRegistries.FLUID.getKey(f.getFluid()), "amount", f.getAmount())));
                    json.put("ingredients", ops.createList(in));
                    json.put("results", ops.createList(out));
                    if (recipe.processingDuration > 0) json.put("processing_time", ops.createNumeric(recipe.processingDuration));
                    return DataResult.success(null);
                }
            };
        }

        private static <T> ResourceLocation id(DynamicOps<T> ops, T value) { return ResourceLocation.parse(ops.getStringValue(value).getOrThrow()); }

        private static <T> int number(DynamicOps<T> ops, T value, int fallback) {
            return value == null ? fallback : ops.getNumberValue(value).getOrThrow().intValue();
        }

        private static <T> T entry(DynamicOps<T> ops, String idKey, ResourceLocation id, String amountKey, int amount) {
            Map<String, T> map = new LinkedHashMap<>();
            map.put(idKey, ops.createString(id.toString()));
            map.put(amountKey, ops.createNumeric(amount));
            return ops.createMap(map);
        }

        @Override
        public MapCodec<R> codec() { return codec; }
    }
}
