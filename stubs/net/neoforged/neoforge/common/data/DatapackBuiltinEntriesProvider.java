// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes a RegistrySetBuilder's entries; the stand-in builder has none, so nothing.
package net.neoforged.neoforge.common.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * Ignores every argument and writes nothing; NeoForge's provider writes the builder's registry
 * entries.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder builder, Set<String> modIds) {
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) { return CompletableFuture.completedFuture(null); }

    @Override
    public String getName() { return "Registries"; }
}
