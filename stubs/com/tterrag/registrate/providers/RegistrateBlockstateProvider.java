// Stand-in for Registrate's RegistrateBlockstateProvider: what blockstate generators write to during data generation.
// The model builders it hands out (getMultipartBuilder, models) belong to NeoForge's client model generator stand-ins.
package com.tterrag.registrate.providers;

import com.tterrag.registrate.AbstractRegistrate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.BlockModelProvider;
import net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder;

public class RegistrateBlockstateProvider implements DataProvider {
    private final AbstractRegistrate<?> parent;
    private PackOutput output;
    private final Map<Block, MultiPartBlockStateBuilder> multiparts = new LinkedHashMap<>();
    private final BlockModelProvider models = new BlockModelProvider();

    public RegistrateBlockstateProvider(AbstractRegistrate<?> parent) {
        this.parent = parent;
    }

    public RegistrateBlockstateProvider(AbstractRegistrate<?> parent, PackOutput output) {
        this(parent);
        this.output = output;
    }

    /** The id [name] in the registrate's mod namespace. */
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(parent.getModid(), name); }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        return multiparts.computeIfAbsent(block, b -> new MultiPartBlockStateBuilder());
    }

    public BlockModelProvider models() { return models; }

    // Runs the registrate's blockstate generators and writes assets/<modid>/blockstates/<block>.json for each.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        parent.generateBlockstates(this);
        multiparts.forEach((block, builder) -> DataProvider.saveStable(cache, builder.toJson(), output.getOutputFolder()
                .resolve("assets/" + parent.getModid() + "/blockstates/" + BuiltInRegistries.BLOCK.getKey(block).getPath() + ".json")));
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() { return "Blockstates"; }
}
