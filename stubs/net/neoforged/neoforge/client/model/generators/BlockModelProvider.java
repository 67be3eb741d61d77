// Stand-in for NeoForge's BlockModelProvider: hands out block model files for blockstate generators.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class BlockModelProvider {
    // The model [id]; throws when assets/<namespace>/models/<path>.json is not on the class path.
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation id) {
        if (BlockModelProvider.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json") == null)
            throw new IllegalStateException("Model " + id + " does not exist");
        return new ModelFile.ExistingModelFile(id);
    }
}
