/*
 * Registers the mod's data providers when NeoForge fires its data gathering event. All providers
 * share one PackOutput and the same future registry lookup taken from the event.
 */
package de.quavanex.cbbees.datagen

import de.quavanex.cbbees.CreateBuzzyBeez

import net.minecraft.data.DataGenerator
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.data.event.GatherDataEvent

object CCRDatagen {
    /**
     * Returns without adding anything when the event belongs to another mod container, so these
     * generators run only for "cbbees".
     */
    fun gatherData(event: GatherDataEvent) {
        // Only generate data for this mod
        if (event.modContainer.modId != "cbbees") return
        val gen: DataGenerator = event.generator
        val packOutput: PackOutput = gen.packOutput
        val registries = event.lookupProvider
        CreateBuzzyBeez.LOGGER.info("Gathering data...")

        // Each provider is added only when the event asks for server data, which covers the
        // recipes and datapack registry entries below.
        gen.addProvider(event.includeServer(), GeneratedEntriesProvider(packOutput, registries))
        gen.addProvider(event.includeServer(), CBBSequencedAssemblyGen(packOutput, registries, "cbbees"))
        gen.addProvider(event.includeServer(), CBBGlueingRecipeGen(packOutput, registries))
        gen.addProvider(event.includeServer(), CBBPollinatingRecipeGen(packOutput, registries))
        gen.addProvider(event.includeServer(), CBBCompactingRecipeGen(packOutput, registries))
        gen.addProvider(event.includeServer(), CBBMechanicalCraftingRecipeGen(packOutput, registries))
    }
}
