/*
 * Generates a Create mechanical crafting recipe, in the "cbbees" namespace, that produces the
 * mod's schematic zapper item. The recipe is declared as a property initializer, so it is built
 * when this provider is constructed and is then output by the Create base generator.
 */
package de.quavanex.cbbees.datagen

import com.simibubi.create.AllBlocks
import com.simibubi.create.AllItems
import com.simibubi.create.api.data.recipe.BaseRecipeProvider
import com.simibubi.create.api.data.recipe.MechanicalCraftingRecipeGen

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.world.item.Items
import net.neoforged.neoforge.common.Tags

/**
 * CBBMechanicalCraftingRecipeGen is responsible for generating mechanical crafting recipes for the mod.
 * It extends the base [MechanicalCraftingRecipeGen] from the Create mod, allowing for the creation of custom crafting recipes.
 */
class CBBMechanicalCraftingRecipeGen(packOutput: PackOutput, registries: CompletableFuture<HolderLookup.Provider>) : MechanicalCraftingRecipeGen(packOutput,
    registries, "cbbees"){

    /**
     * The result is passed as a lambda, so the zapper's registry entry is only read when the
     * lambda is called, not when this class loads.
     */
    val SCHEMATIC_ZAPPER: BaseRecipeProvider.GeneratedRecipe = create({ de.quavanex.cbbees.items.AllItems.SCHEMATIC_ZAPPER.get() }).recipe {
        // Each key character stands for one ingredient and spaces are empty slots, making a
        // 6-wide, 4-tall grid; 'W' accepts any item in the stripped woods tag, and
        // disallowMirrored stops the flipped layout from matching.
        recipe ->
            recipe
                .key('E', AllItems.ELECTRON_TUBE.get())
                .key('H', Items.HONEYCOMB)
                .key('B', AllItems.BRASS_SHEET.get())
                .key('P', AllItems.PRECISION_MECHANISM.get())
                .key('R', AllItems.BRASS_INGOT.get())
                .key('Q', AllItems.SCHEMATIC_AND_QUILL.get())
                .key('L', AllBlocks.ANALOG_LEVER.get())
                .key('W', Tags.Items.STRIPPED_WOODS)
                .patternLine("   EE ")
                .patternLine("RHBPQB")
                .patternLine("   BLW")
                .patternLine("     W")
                .disallowMirrored()
    }
}
