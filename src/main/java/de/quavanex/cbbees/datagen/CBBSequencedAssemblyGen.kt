package de.quavanex.cbbees.datagen

import com.simibubi.create.api.data.recipe.BaseRecipeProvider
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import java.util.concurrent.CompletableFuture

/** The mod's sequenced assembly recipes; it has none yet. */
class CBBSequencedAssemblyGen(output: PackOutput, registries: CompletableFuture<HolderLookup.Provider>, modid: String) :
    BaseRecipeProvider(output, registries, modid)
