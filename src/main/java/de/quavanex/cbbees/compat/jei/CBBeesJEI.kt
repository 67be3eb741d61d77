/*
 * Shows pollinating recipes in JEI through one recipe category. The category is built when the
 * plugin object is created. Its recipe list is a supplier that reads the client level's recipe
 * manager each time it is asked. JEI's category, recipe and catalyst hooks all go to this same
 * category object.
 */
package de.quavanex.cbbees.compat.jei

import com.simibubi.create.compat.jei.category.CreateRecipeCategory
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.processing.PollinatingRecipe
import de.quavanex.cbbees.registry.AllCBeesRecipeTypes
import mezz.jei.api.IModPlugin
import mezz.jei.api.JeiPlugin
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.registration.IRecipeCatalystRegistration
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import java.util.function.Supplier

/** The mod's JEI plugin: the Pollinating category with the pollinating recipes, made in the Mechanical Apiary. */
@JeiPlugin
class CBBeesJEI : IModPlugin {
    /**
     * The Mechanical Apiary stack is both the category's icon and its only catalyst.
     */
    private val pollinating = PollinatingCategory(
        CreateRecipeCategory.Info<PollinatingRecipe>(
            RecipeType(CreateBuzzyBeez.asResource("pollinating"), PollinatingRecipe::class.java),
            Component.translatable("cbbees.recipe.pollinating"),
            IDrawable { graphics, x, y -> graphics.renderItem(AllBlocks.MECHANICAL_APIARY.asStack(), x, y) },
            Supplier {
                // With no client level loaded, the ?. chain ends in null and orEmpty turns that
                // into an empty list. Otherwise each recipe holder is unwrapped to its recipe with
                // value().
                Minecraft.getInstance().level?.recipeManager?.getAllRecipesFor(AllCBeesRecipeTypes.POLLINATING.type)
                    ?.map { it.value() }.orEmpty()
            },
            listOf(Supplier { AllBlocks.MECHANICAL_APIARY.asStack() }),
        ),
    )

    override fun getPluginUid(): ResourceLocation = CreateBuzzyBeez.asResource("jei_plugin")

    /**
     * The same category instance added here is the one that later registers the recipes and
     * catalysts, so they end up in the category JEI knows.
     */
    override fun registerCategories(registration: IRecipeCategoryRegistration) = registration.addRecipeCategories(pollinating)

    override fun registerRecipes(registration: IRecipeRegistration) = pollinating.registerRecipes(registration)

    override fun registerRecipeCatalysts(registration: IRecipeCatalystRegistration) = pollinating.registerCatalysts(registration)
}
