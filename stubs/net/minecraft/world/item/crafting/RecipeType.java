// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: a kind of recipe, registered in RECIPE_TYPE.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /** A type that only carries its id (its toString). */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() { return id.toString(); }
        };
    }
}
