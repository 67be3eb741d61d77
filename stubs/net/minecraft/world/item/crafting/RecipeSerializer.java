// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: reads and writes one kind of recipe.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** Reads the recipe from, and writes it into, the fields of its JSON object (all but "type"). */
    MapCodec<T> codec();
}
