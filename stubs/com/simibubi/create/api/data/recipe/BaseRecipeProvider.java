// Stand-in for Create's BaseRecipeProvider: a data provider writing each recipe it was given to data/<modid>/recipe/<path>.json.
package com.simibubi.create.api.data.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Collects recipes through register, then on run has each one write its JSON under the pack output
 * folder at data/<modid>/recipe.
 */
public abstract class BaseRecipeProvider implements DataProvider {
    private final PackOutput output;
    protected final String modid;
    private final List<GeneratedRecipe> recipes = new ArrayList<>();

    protected BaseRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.modid = modid;
    }

    protected GeneratedRecipe register(GeneratedRecipe recipe) {
        recipes.add(recipe);
        return recipe;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        recipes.forEach(recipe -> recipe.register((path, json) -> DataProvider.saveStable(cache, json,
                output.getOutputFolder().resolve("data/" + modid + "/recipe/" + path + ".json"))));
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() { return modid + " recipes"; }

    static JsonElement ingredient(Ingredient ingredient) { return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow(); }

    static JsonObject entry(String idKey, ResourceLocation id, String amountKey, int amount) {
        JsonObject json = new JsonObject();
        json.addProperty(idKey, id.toString());
        json.addProperty(amountKey, amount);
        return json;
    }

    // A recipe built when the provider runs: it hands its path under recipe/ and its JSON to the output.
    @FunctionalInterface
    public interface GeneratedRecipe {
        void register(BiConsumer<String, JsonObject> output);
    }
}
