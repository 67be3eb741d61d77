// Stand-in for Ponder's InputElementBuilder: a shown mouse or key input; Ponder draws it, so here it only chains.
package net.createmod.ponder.api.element;

import net.minecraft.world.item.ItemStack;

public class InputElementBuilder {
    public InputElementBuilder withItem(ItemStack stack) { return this; }
    public InputElementBuilder rightClick() { return this; }
}
