// Stand-in for Flywheel's PartialModel: a model loaded by its location for drawing on its own (not as a block's model).
package dev.engine_room.flywheel.lib.model.baked;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public final class PartialModel {
    private static final Map<ResourceLocation, PartialModel> ALL = new ConcurrentHashMap<>();
    private final ResourceLocation modelLocation;
    private final BakedModel bakedModel = new BakedModel() {};

    private PartialModel(ResourceLocation modelLocation) {
        this.modelLocation = modelLocation;
    }

    /** The partial model at [modelLocation]; the same object for the same location. */
    public static PartialModel of(ResourceLocation modelLocation) {
        return ALL.computeIfAbsent(modelLocation, PartialModel::new);
    }

    public ResourceLocation modelLocation() { return modelLocation; }

    /** The baked model (the stand-in has nothing to bake, so an empty one). */
    public BakedModel get() { return bakedModel; }
}
