// Stand-in for Create's ProcessingRecipeParams: what a processing recipe is made from (its JSON, read).
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.foundation.fluid.FluidIngredient;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.FluidStack;

public record ProcessingRecipeParams(List<Ingredient> ingredients, List<FluidIngredient> fluidIngredients,
                                     List<ItemStack> results, List<FluidStack> fluidResults, int processingDuration) {
}
