package de.quavanex.cbbees.datagen

import com.simibubi.create.api.data.recipe.BaseRecipeProvider
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import java.util.concurrent.CompletableFuture

/** The mod's glueing recipes; it has none yet. */
class CBBGlueingRecipeGen(output: PackOutput, registries: CompletableFuture<HolderLookup.Provider>) :
    BaseRecipeProvider(output, registries, "cbbees")
