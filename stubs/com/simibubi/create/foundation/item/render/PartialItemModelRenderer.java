// Stand-in for Create's PartialItemModelRenderer: draws models as parts of an item; the stand-in host draws nothing.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.resources.model.BakedModel;

public class PartialItemModelRenderer {
    public void render(BakedModel model, int light) {}

    public void renderSolid(BakedModel model, int light) {}

    public void renderSolidGlowing(BakedModel model, int light) {}

    public void renderGlowing(BakedModel model, int light) {}
}
