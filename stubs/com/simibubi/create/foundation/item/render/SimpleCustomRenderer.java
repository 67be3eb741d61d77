// Stand-in for Create's SimpleCustomRenderer: the client extension that draws an item with its custom renderer.
package com.simibubi.create.foundation.item.render;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * This stub does not override getCustomRenderer, so NeoForge's default renderer draws the item;
 * Create's own returns one that calls this renderer.
 */
public record SimpleCustomRenderer(CustomRenderedItemModelRenderer renderer) implements IClientItemExtensions {
    public static SimpleCustomRenderer create(Item item, CustomRenderedItemModelRenderer renderer) {
        return new SimpleCustomRenderer(renderer);
    }
}
