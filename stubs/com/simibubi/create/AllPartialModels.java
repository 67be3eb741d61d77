// Stand-in for Create's AllPartialModels: Create's partial models the mod draws.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.resources.ResourceLocation;

public final class AllPartialModels {
    private AllPartialModels() {}

    public static final PartialModel SHAFT_HALF = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/shaft_half"));
}
