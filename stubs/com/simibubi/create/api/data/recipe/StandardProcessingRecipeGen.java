// Stand-in for Create's StandardProcessingRecipeGen: writes processing recipes of one type in StandardProcessingRecipe.Serializer's JSON.
package com.simibubi.create.api.data.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

/**
 * Writes processing recipes of the subclass's recipe type, each filled through a Builder with
 * ingredients, results and an optional processing time.
 */
public abstract class StandardProcessingRecipeGen<R extends StandardProcessingRecipe<?>> extends BaseRecipeProvider {
    public StandardProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    protected abstract IRecipeTypeInfo getRecipeType();

    // The recipe <type path>/[name], as [transform] builds it.
    protected GeneratedRecipe create(String name, UnaryOperator<Builder> transform) {
        return register(output -> {
            ResourceLocation type = getRecipeType().getId();
            output.accept(type.getPath() + "/" + name, transform.apply(new Builder(type)).json);
        });
    }

    public static class Builder {
        private final JsonObject json = new JsonObject();
        private final JsonArray ingredients = new JsonArray();
        private final JsonArray results = new JsonArray();

        Builder(ResourceLocation type) {
            json.addProperty("type", type.toString());
            json.add("ingredients", ingredients);
            json.add("results", results);
        }

        public Builder require(ItemLike item) {
            ingredients.add(ingredient(Ingredient.of(item)));
            return this;
        }

        public Builder require(TagKey<Item> tag) {
            ingredients.add(ingredient(Ingredient.of(tag)));
            return this;
        }

        public Builder require(TagKey<Fluid> tag, int amount) {
            ingredients.add(entry("fluid_tag", tag.location(), "amount", amount));
            return this;
        }

        public Builder output(ItemLike item) {
            results.add(entry("id", BuiltInRegistries.ITEM.getKey(item.asItem()), "count", 1));
            return this;
        }

        public Builder output(Fluid fluid, int amount) {
            results.add(entry("fluid", BuiltInRegistries.FLUID.getKey(fluid), "amount", amount));
            return this;
        }

        public Builder duration(int ticks) {
            json.addProperty("processing_time", ticks);
            return this;
        }
    }
}
