// Stand-in for NeoForge's net.neoforged.neoforge.items.wrapper.RecipeWrapper: an item handler seen as a recipe input.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class RecipeWrapper implements RecipeInput {
    protected final IItemHandlerModifiable inv;

    public RecipeWrapper(IItemHandlerModifiable inv) {
        this.inv = inv;
    }

    @Override
    public ItemStack getItem(int index) { return inv.getStackInSlot(index); }

    @Override
    public int size() { return inv.getSlots(); }
}
