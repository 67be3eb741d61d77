/*
 * Writes the datapack registry entries held in BUILDER, limited to the "cbbees" mod ID.
 */
package de.quavanex.cbbees.datagen

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider

class GeneratedEntriesProvider(output: PackOutput, registries: CompletableFuture<HolderLookup.Provider>) :
    DatapackBuiltinEntriesProvider(output, registries, BUILDER, setOf("cbbees")) {
    /**
     * Gives this provider its name in data generation output.
     */
    override fun getName(): String {
        return "Create Buzzy Beez Generated Entries"
    }
}
