// Stand-in for Create's CustomRenderedItemModelRenderer: draws an item with its own code.
package com.simibubi.create.foundation.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Create's extends BlockEntityWithoutLevelRenderer; this one doesn't, so nothing calls render.
 */
public abstract class CustomRenderedItemModelRenderer {
    protected abstract void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
                                   ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
