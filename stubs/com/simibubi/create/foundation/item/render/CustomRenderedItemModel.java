// Stand-in for Create's CustomRenderedItemModel: an item's baked model, handed to its custom renderer.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.resources.model.BakedModel;

public class CustomRenderedItemModel {
    private final BakedModel originalModel;

    public CustomRenderedItemModel(BakedModel originalModel) {
        this.originalModel = originalModel;
    }

    public BakedModel getOriginalModel() { return originalModel; }
}
