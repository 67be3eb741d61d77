/*
 * Each constant registers a Create processing-recipe serializer and a recipe type under an id made
 * from its name, and finds the recipe an input matches. Building a constant queues both entries in
 * the deferred registers held by Registers, and register then attaches those registers to the mod
 * event bus. Calling register reads the enum's Companion field, so the enum class is initialized
 * first and every constant's entries are already queued when the registers join the bus.
 */
package de.quavanex.cbbees.registry

import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.processing.PollinatingRecipe
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.crafting.RecipeHolder
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.item.crafting.RecipeType
import net.minecraft.world.level.Level
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.items.wrapper.RecipeWrapper
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import java.util.Optional

/** The mod's recipe types, each with its serializer built on Create's processing recipes. */
enum class AllCBeesRecipeTypes(factory: StandardProcessingRecipe.Factory<PollinatingRecipe>) : IRecipeTypeInfo {
    POLLINATING(StandardProcessingRecipe.Factory(::PollinatingRecipe));

    /**
     * POLLINATING yields the path pollinating. The two holders below read id, so it must stay
     * declared above them.
     */
    private val id: ResourceLocation = CreateBuzzyBeez.asResource(name.lowercase())
    private val serializerHolder: DeferredHolder<RecipeSerializer<*>, RecipeSerializer<PollinatingRecipe>> =
        Registers.SERIALIZERS.register(id.path) { StandardProcessingRecipe.Serializer(factory) }
    private val typeHolder: DeferredHolder<RecipeType<*>, RecipeType<PollinatingRecipe>> =
        Registers.TYPES.register(id.path) { RecipeType.simple(id) }

    /** The recipe type, typed for Kotlin callers. */
    val type: RecipeType<PollinatingRecipe>
        /**
         * Renamed for the JVM because the getter of type would otherwise clash with the getType
         * override below.
         */
        @JvmName("recipeType") get() = typeHolder.get()

    override fun getId(): ResourceLocation = id

    @Suppress("UNCHECKED_CAST")
    override fun <T : RecipeSerializer<*>> getSerializer(): T = serializerHolder.get() as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : RecipeType<*>> getType(): T = typeHolder.get() as T

    /** The recipe of this type that [input] matches in [level]. */
    fun find(input: RecipeWrapper, level: Level): Optional<RecipeHolder<PollinatingRecipe>> =
        level.recipeManager.getRecipeFor(type, input, level)

    /**
     * Kept out of the companion because constant initializers run before the companion's fields
     * are set, while this object initializes itself on first use.
     */
    private object Registers {
        val SERIALIZERS: DeferredRegister<RecipeSerializer<*>> = DeferredRegister.create(Registries.RECIPE_SERIALIZER, CreateBuzzyBeez.MOD_ID)
        val TYPES: DeferredRegister<RecipeType<*>> = DeferredRegister.create(Registries.RECIPE_TYPE, CreateBuzzyBeez.MOD_ID)
    }

    companion object {
        fun register(modBus: IEventBus) {
            Registers.SERIALIZERS.register(modBus)
            Registers.TYPES.register(modBus)
        }
    }
}
