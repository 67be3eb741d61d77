// Stand-in for Create's CompactingRecipeGen: writes create:compacting recipes.
package com.simibubi.create.api.data.recipe;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.mixer.CompactingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class CompactingRecipeGen extends StandardProcessingRecipeGen<CompactingRecipe> {
    public CompactingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        super(output, registries, modid);
    }

    @Override
    protected IRecipeTypeInfo getRecipeType() { return AllRecipeTypes.COMPACTING; }
}
