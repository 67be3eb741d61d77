/*
 * Defines a processing recipe that takes up to two item ingredients and yields a single fluid and
 * no items, with a settable duration. It matches an inventory only when each ingredient can claim
 * its own non-empty slot. matchSlots finds these claims by backtracking in assign, and matches
 * reports whether any assignment exists.
 */
package de.quavanex.cbbees.content.processing;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import de.quavanex.cbbees.registry.AllCBeesRecipeTypes;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;

@ParametersAreNonnullByDefault
public class PollinatingRecipe extends StandardProcessingRecipe<RecipeWrapper> {
    public PollinatingRecipe(ProcessingRecipeParams params) {
        super(AllCBeesRecipeTypes.POLLINATING, params);
    }

    @Override
    public boolean matches(RecipeWrapper inv, Level worldIn) {
        return matchSlots(inv) != null;
    }

    /**
     * Returns the slot assignment for matched inputs, each ingredient taking a distinct
     * non-empty slot, or null if there's no match.
     */
    @Nullable
    public int[] matchSlots(RecipeWrapper inv) {
        // The array is indexed by ingredient and holds the slot that ingredient claimed; assign
        // fills it in place.
        int[] assignment = new int[ingredients.size()];
        return assign(inv, 0, assignment, new boolean[inv.size()]) ? assignment : null;
    }

    /**
     * Depth-first search: it claims a free matching slot for the current ingredient, then recurses
     * to the next ingredient.
     */
    private boolean assign(RecipeWrapper inv, int ingredientIndex, int[] assignment, boolean[] used) {
        // With zero ingredients this is reached at once, so any inventory matches with an empty
        // assignment.
        if (ingredientIndex == ingredients.size())
            return true;
        Ingredient ingredient = ingredients.get(ingredientIndex);
        for (int slot = 0; slot < inv.size(); slot++) {
            ItemStack stack = inv.getItem(slot);
            // A slot already claimed by an earlier ingredient is skipped, so one stack never
            // satisfies two ingredients.
            if (used[slot] || stack.isEmpty() || !ingredient.test(stack))
                continue;
            used[slot] = true;
            assignment[ingredientIndex] = slot;
            if (assign(inv, ingredientIndex + 1, assignment, used))
                return true;
            // Releasing the claim lets a different slot be tried. If A matches slots 0 and 1 and B
            // matches only slot 0, A first takes 0 and B fails; A then takes 1 and B takes 0,
            // giving [1, 0].
            used[slot] = false;
        }
        return false;
    }

    @Override
    protected int getMaxInputCount() {
        return 2;
    }

    @Override
    protected int getMaxOutputCount() {
        // Results are fluids only, so no item outputs are allowed.
        return 0;
    }

    @Override
    protected int getMaxFluidOutputCount() {
        return 1;
    }

    @Override
    protected boolean canSpecifyDuration() {
        return true;
    }
}
