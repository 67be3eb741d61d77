package de.quavanex.cbbees.datagen

import com.simibubi.create.api.data.recipe.BaseRecipeProvider
import com.simibubi.create.api.data.recipe.CompactingRecipeGen

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.world.item.Items
import net.neoforged.neoforge.common.Tags

/**
 * CBBCompactingRecipeGen is responsible for generating compacting recipes for the mod.
 * It extends the base [CompactingRecipeGen] from the Create mod, allowing for the creation of custom crafting recipes.
 *
 * Compacting Recipe Gen wrapper
 */
class CBBCompactingRecipeGen(packOutput: PackOutput, registries: CompletableFuture<HolderLookup.Provider>)
    : CompactingRecipeGen(packOutput, registries, "cbbees") {
        /**
         * Registers a compacting recipe for Honeycomb.
         * Converts 250 mB of honey + 1 sugar to 1 honeycomb.
         */
        val HONEYCOMB: BaseRecipeProvider.GeneratedRecipe = create("honeycomb") {
            it
                .require(Tags.Fluids.HONEY, 250)
                .require(Items.SUGAR)
                .output(Items.HONEYCOMB)
        }
}
