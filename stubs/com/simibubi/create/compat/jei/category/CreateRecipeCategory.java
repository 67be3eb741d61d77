// Stand-in for Create's CreateRecipeCategory: a JEI category built from an Info, with Create's slot helpers.
package com.simibubi.create.compat.jei.category;

import java.util.List;
import java.util.function.Supplier;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Builds a JEI category from an Info, which supplies its type, title, icon, recipes and catalysts.
 */
public abstract class CreateRecipeCategory<T> implements IRecipeCategory<T> {
    /**
     * This slot drawable draws nothing, while Create's getRenderedSlot gives its slot texture.
     */
    private static final IDrawable SLOT = (graphics, x, y) -> {};
    protected final Info<T> info;

    public CreateRecipeCategory(Info<T> info) {
        this.info = info;
    }

    @Override
    public RecipeType<T> getRecipeType() { return info.recipeType(); }

    @Override
    public Component getTitle() { return info.title(); }

    @Override
    public IDrawable getIcon() { return info.icon(); }

    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(getRecipeType(), info.recipes().get());
    }

    public void registerCatalysts(IRecipeCatalystRegistration registration) {
        info.catalysts().forEach(catalyst -> registration.addRecipeCatalyst(catalyst.get(), getRecipeType()));
    }

    public static IDrawable getRenderedSlot() { return SLOT; }

    // An output slot showing [fluid].
    public static IRecipeSlotBuilder addFluidSlot(IRecipeLayoutBuilder builder, int x, int y, FluidStack fluid) {
        return builder.addSlot(RecipeIngredientRole.OUTPUT, x, y).setBackground(SLOT, -1, -1).addFluidStack(fluid.getFluid(), fluid.getAmount());
    }

    public record Info<T>(RecipeType<T> recipeType, Component title, IDrawable icon, Supplier<List<T>> recipes,
            List<Supplier<? extends ItemStack>> catalysts) {
    }
}
