// Stand-in for Create's MechanicalCraftingRecipeGen: writes shaped create:mechanical_crafting recipes, one per result item.
package com.simibubi.create.api.data.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Writes one shaped mechanical crafting recipe per result item, shaped through a builder that
 * fills pattern lines, keys and the mirroring flag.
 */
public abstract class MechanicalCraftingRecipeGen extends BaseRecipeProvider {
    public MechanicalCraftingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    protected GeneratedRecipeBuilder create(Supplier<ItemLike> result) { return new GeneratedRecipeBuilder(result); }

    public class GeneratedRecipeBuilder {
        private final Supplier<ItemLike> result;

        GeneratedRecipeBuilder(Supplier<ItemLike> result) {
            this.result = result;
        }

        // The recipe mechanical_crafting/<result item's path>, as [builder] shapes it.
        public GeneratedRecipe recipe(UnaryOperator<MechanicalCraftingRecipeBuilder> builder) {
            return register(output -> {
                Item item = result.get().asItem();
                output.accept("mechanical_crafting/" + BuiltInRegistries.ITEM.getKey(item).getPath(),
                        builder.apply(new MechanicalCraftingRecipeBuilder(item)).json);
            });
        }
    }

    // {"type": "create:mechanical_crafting", "pattern": [rows], "key": {char: ingredient}, "result": {"id", "count"}, "accept_mirrored"}.
    public static class MechanicalCraftingRecipeBuilder {
        private final JsonObject json = new JsonObject();
        private final JsonArray pattern = new JsonArray();
        private final JsonObject key = new JsonObject();

        MechanicalCraftingRecipeBuilder(Item result) {
            json.addProperty("type", "create:mechanical_crafting");
            json.add("pattern", pattern);
            json.add("key", key);
            // The result count is always 1 here, while Create's builder lets a recipe return
            // another amount.
            json.add("result", entry("id", BuiltInRegistries.ITEM.getKey(result), "count", 1));
            json.addProperty("accept_mirrored", true);
        }

        public MechanicalCraftingRecipeBuilder key(char symbol, ItemLike item) {
            key.add(String.valueOf(symbol), ingredient(Ingredient.of(item)));
            return this;
        }

        public MechanicalCraftingRecipeBuilder key(char symbol, TagKey<Item> tag) {
            key.add(String.valueOf(symbol), ingredient(Ingredient.of(tag)));
            return this;
        }

        public MechanicalCraftingRecipeBuilder patternLine(String line) {
            pattern.add(line);
            return this;
        }

        public MechanicalCraftingRecipeBuilder disallowMirrored() {
            json.addProperty("accept_mirrored", false);
            return this;
        }
    }
}
