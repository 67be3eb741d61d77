// Stand-in for NeoForge's DatagenModLoader: the data run; loads the mods, posts GatherDataEvent on each mod's bus, runs the providers into args[0].
package net.neoforged.neoforge.data.loading;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class DatagenModLoader {
    private DatagenModLoader() {}

    public static void main(String[] args) {
        DataGenerator generator = new DataGenerator(Path.of(args[0]));
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new HolderLookup.Provider() {});
        for (ModContainer mod : ModLoader.load()) mod.getEventBus().post(new GatherDataEvent(mod, generator, lookup));
        generator.run();
    }
}
