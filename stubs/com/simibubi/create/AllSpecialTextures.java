// Stand-in for Create's AllSpecialTextures: textures drawn on outline faces.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;

public enum AllSpecialTextures {
    CHECKERED, HIGHLIGHT_CHECKERED;

    public ResourceLocation getLocation() {
        return ResourceLocation.fromNamespaceAndPath("create", "textures/special/" + name().toLowerCase(java.util.Locale.ROOT) + ".png");
    }
}
