// Stand-in for Create's FluidIngredient: an amount of one fluid, or of any fluid in a tag (then fluid is null), that a recipe takes.
package com.simibubi.create.foundation.fluid;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public record FluidIngredient(TagKey<Fluid> tag, Fluid fluid, int amount) {
}
