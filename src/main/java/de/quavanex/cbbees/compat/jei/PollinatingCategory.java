/*
 * Lays out and draws the recipe-viewer page for pollinating recipes. setRecipe places one input
 * slot per ingredient in a horizontal row and adds each fluid result on the right. draw then
 * paints the arrows and shadow and renders a tilted, scaled mechanical apiary block above the
 * shadow.
 */
package de.quavanex.cbbees.compat.jei;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import de.quavanex.cbbees.blocks.AllBlocks;
import de.quavanex.cbbees.content.processing.PollinatingRecipe;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.Ingredient;

@ParametersAreNonnullByDefault
public class PollinatingCategory extends CreateRecipeCategory<PollinatingRecipe> {
    public PollinatingCategory(Info<PollinatingRecipe> info) {
        super(info);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, PollinatingRecipe recipe, IFocusGroup focuses) {
        // Counts placed ingredients so each slot moves further right than the last.
        int i = 0;
        for(Ingredient ingredient : recipe.getIngredients()) {
            // Slots sit 19 pixels apart: the first ingredient is at x 15 and the second at x 34.
            builder.addSlot(RecipeIngredientRole.INPUT, 15 + i * 19, 9)
                    .setBackground(getRenderedSlot(), -1, -1)
                    .addIngredients(ingredient);
            i++;
        }

        // Every fluid result is added at the same point, 139,27; PollinatingRecipe allows at most
        // one fluid output.
        recipe.getFluidResults().forEach(fluid -> addFluidSlot(builder, 139, 27, fluid));
    }

    @Override
    public void draw(PollinatingRecipe recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        AllGuiTextures.JEI_ARROW.render(graphics, 85, 32);
        AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 43, 4);
        AllGuiTextures.JEI_SHADOW.render(graphics, 32, 40);

        PoseStack poseStack = graphics.pose();
        // The push and pop keep the translation applied only to the apiary render, so later
        // drawing uses the untranslated origin.
        poseStack.pushPose();
        poseStack.translate(46, 45, 0);
        // Renders the block's default state, rotated for a three-quarter view and scaled by 22,
        // with the same lighting as animated kinetic blocks.
        GuiGameElement.of(AllBlocks.INSTANCE.getMECHANICAL_APIARY().getDefaultState())
                .rotateBlock(22.5, 202.5, 0)
                .scale(22)
                .lighting(AnimatedKinetics.DEFAULT_LIGHTING)
                .render(graphics);
        poseStack.popPose();
    }
}
