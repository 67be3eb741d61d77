// Stand-in for Create's AllRecipeTypes: Create's recipe types the mod uses, registered with their serializers.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.mixer.CompactingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.Locale;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public enum AllRecipeTypes implements IRecipeTypeInfo {
    COMPACTING(CompactingRecipe::new);

    private final ResourceLocation id;
    private final RecipeSerializer<?> serializer;
    private final RecipeType<?> type;

    /**
     * Registers serializer and type when the enum loads; Create registers them through NeoForge's
     * DeferredRegister.
     */
    AllRecipeTypes(StandardProcessingRecipe.Factory<?> factory) {
        id = ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase(Locale.ROOT));
        serializer = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, id, new StandardProcessingRecipe.Serializer<>(factory));
        type = Registry.register(BuiltInRegistries.RECIPE_TYPE, id, RecipeType.simple(id));
    }

    @Override
    public ResourceLocation getId() { return id; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends RecipeSerializer<?>> T getSerializer() { return (T) serializer; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends RecipeType<?>> T getType() { return (T) type; }
}
