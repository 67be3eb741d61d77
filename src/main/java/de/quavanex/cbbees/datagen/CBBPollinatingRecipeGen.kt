package de.quavanex.cbbees.datagen

import com.simibubi.create.AllFluids
import com.simibubi.create.api.data.recipe.BaseRecipeProvider
import com.simibubi.create.api.data.recipe.StandardProcessingRecipeGen
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo

import de.quavanex.cbbees.content.processing.PollinatingRecipe
import de.quavanex.cbbees.registry.AllCBeesRecipeTypes

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.tags.ItemTags
import net.minecraft.world.item.Items

/**
 * CBBPollinatingRecipeGen is responsible for generating pollinating recipes for the mod.
 * It extends the base [StandardProcessingRecipeGen] from the Create mod, allowing for the creation of custom crafting recipes.
 *
 * Pollinating Recipe Gen wrapper
 */
class CBBPollinatingRecipeGen(packOutput: PackOutput, registries: CompletableFuture<HolderLookup.Provider>)
    : StandardProcessingRecipeGen<PollinatingRecipe>(packOutput, registries, "cbbees"){
    /**
     * Every recipe this generator creates is written as the pollinating type, so a different type
     * here would move all of them.
     */
    override fun getRecipeType(): IRecipeTypeInfo {
        return AllCBeesRecipeTypes.POLLINATING
    }

    /**
     * Registers a pollinating recipe for Honey.
     * Can use any flower + bone meal to create 50 mB of honey.
     */
    val HONEY: BaseRecipeProvider.GeneratedRecipe = create("honey") {
        // Both ingredients are required in one recipe, a bone meal item plus any item in the
        // flowers tag. The output is 50 mB of the honey source fluid.
        it
            .require(Items.BONE_MEAL)
            .require(ItemTags.FLOWERS)
            .output(AllFluids.HONEY.get().source, 50)
            .duration(150)
    }
}
