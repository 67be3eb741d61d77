// Stand-in for Create's CompactingRecipe: the press's basin recipe ("create:compacting"), with item and fluid ingredients.
package com.simibubi.create.content.kinetics.mixer;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import java.util.stream.IntStream;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;

public class CompactingRecipe extends StandardProcessingRecipe<RecipeInput> {
    public CompactingRecipe(ProcessingRecipeParams params) {
        super(AllRecipeTypes.COMPACTING, params);
    }

    /** Every item ingredient finds a stack in [input]; the basin's fluids are not part of a RecipeInput here. */
    @Override
    public boolean matches(RecipeInput input, Level level) {
        // One stack may meet several ingredients here, unlike Create's basin match.
        return ingredients.stream().allMatch(i -> IntStream.range(0, input.size()).anyMatch(slot -> i.test(input.getItem(slot))));
    }

    @Override
    protected int getMaxInputCount() { return 9; }

    @Override
    protected int getMaxOutputCount() { return 4; }

    @Override
    protected int getMaxFluidInputCount() { return 2; }

    @Override
    protected int getMaxFluidOutputCount() { return 2; }
}
