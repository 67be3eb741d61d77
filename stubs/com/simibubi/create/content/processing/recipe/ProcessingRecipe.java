// Stand-in for Create's ProcessingRecipe: a machine recipe with item and fluid ingredients and results, and a duration.
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class ProcessingRecipe<I extends RecipeInput> implements Recipe<I> {
    protected final IRecipeTypeInfo typeInfo;
    protected final NonNullList<Ingredient> ingredients;
    protected final List<FluidIngredient> fluidIngredients;
    /**
     * This stub keeps plain stacks, while each of Create's results carries a chance that is rolled
     * when the recipe runs.
     */
    protected final List<ItemStack> results;
    protected final NonNullList<FluidStack> fluidResults;
    protected final int processingDuration;

    /** Throws when [params] hold more of something than this kind of recipe allows. */
    public ProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
        this.typeInfo = typeInfo;
        ingredients = nonNull(params.ingredients(), Ingredient.EMPTY);
        fluidIngredients = params.fluidIngredients();
        results = params.results();
        fluidResults = nonNull(params.fluidResults(), FluidStack.EMPTY);
        processingDuration = params.processingDuration();
        // This stub throws when a limit is broken, while Create's recipe only logs a warning and
        // still builds the recipe.
        if (ingredients.size() > getMaxInputCount() || fluidIngredients.size() > getMaxFluidInputCount()
                || results.size() > getMaxOutputCount() || fluidResults.size() > getMaxFluidOutputCount()
                || processingDuration > 0 && !canSpecifyDuration())
            throw new IllegalArgumentException(typeInfo.getId() + " recipe has too many inputs or outputs, or a duration it cannot have");
    }

    private static <E> NonNullList<E> nonNull(List<E> from, E fill) {
        NonNullList<E> list = NonNullList.withSize(from.size(), fill);
        for (int i = 0; i < from.size(); i++) list.set(i, from.get(i));
        return list;
    }

    protected abstract int getMaxInputCount();

    protected abstract int getMaxOutputCount();

    protected int getMaxFluidInputCount() { return 0; }

    protected int getMaxFluidOutputCount() { return 0; }

    protected boolean canSpecifyDuration() { return false; }

    public NonNullList<Ingredient> getIngredients() { return ingredients; }

    public List<FluidIngredient> getFluidIngredients() { return fluidIngredients; }

    public NonNullList<FluidStack> getFluidResults() { return fluidResults; }

    public int getProcessingDuration() { return processingDuration; }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return results.isEmpty() ? ItemStack.EMPTY : results.get(0); }

    @Override
    public RecipeSerializer<?> getSerializer() { return typeInfo.getSerializer(); }

    @Override
    public RecipeType<?> getType() { return typeInfo.getType(); }
}
