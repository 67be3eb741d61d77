package de.quavanex.cbbees.content.apiary

import de.quavanex.cbbees.content.processing.PollinatingRecipe
import net.minecraft.world.item.crafting.RecipeHolder

/**
 * A function that returns the [PollinatingRecipe] held by the provided [RecipeHolder].
 */
internal object RecipeHolderValue : (RecipeHolder<PollinatingRecipe>) -> PollinatingRecipe {
    override fun invoke(recipeHolder: RecipeHolder<PollinatingRecipe>): PollinatingRecipe {
        return recipeHolder.value()
    }

}
