/*
 * Declares the mod's block entity types through Registrate. Each entry is tied to its valid block,
 * and three entries also get a renderer. Touching the object, for example through the empty
 * register function, runs these initialisers so the entries are queued with Registrate.
 * registerCapabilities exposes item and fluid handlers from the apiary and the schematic deployer
 * to NeoForge's capability system.
 */
package de.quavanex.cbbees.registry

import de.quavanex.cbbees.content.deployer.SchematicDeployerBlockEntity
import com.tterrag.registrate.util.entry.BlockEntityEntry
import com.tterrag.registrate.util.nullness.NonNullFunction
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.apiary.MechanicalApiaryBlockEntity
import de.quavanex.cbbees.content.apiary.MechanicalApiaryRenderer
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlockEntity
import de.quavanex.cbbees.content.logistics.dock.DockPortBlockEntity
import de.quavanex.cbbees.content.logistics.dock.DockPortRenderer
import de.quavanex.cbbees.content.logistics.ports.LogisticPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.LogisticsPortRenderer
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlockEntity
import de.quavanex.cbbees.content.logistics.waggle.WagglePortBlockEntity

/** The mod's block entity types, bound to their blocks and renderers. */
object AllBlockEntityTypes {
    /**
     * Each entry is created when the object is first initialised. The renderer factory is wrapped
     * in NonNullFunction so the renderer is only built when Registrate asks for it.
     */
    val MECHANICAL_APIARY: BlockEntityEntry<MechanicalApiaryBlockEntity> =
        REGISTRATE.blockEntity("mechanical_apiary", ::MechanicalApiaryBlockEntity)
            .validBlocks(AllBlocks.MECHANICAL_APIARY).renderer { NonNullFunction(::MechanicalApiaryRenderer) }.register()

    val MECHANICAL_BEEHIVE: BlockEntityEntry<MechanicalBeehiveBlockEntity> =
        REGISTRATE.blockEntity("mechanical_beehive", ::MechanicalBeehiveBlockEntity).validBlocks(AllBlocks.MECHANICAL_BEEHIVE).register()

    val LOGISTICS_PORT: BlockEntityEntry<LogisticPortBlockEntity> =
        REGISTRATE.blockEntity("logistics_port", ::LogisticPortBlockEntity)
            .validBlocks(AllBlocks.LOGISTICS_PORT).renderer { NonNullFunction(::LogisticsPortRenderer) }.register()

    val DOCK_PORT: BlockEntityEntry<DockPortBlockEntity> =
        REGISTRATE.blockEntity("dock_port", ::DockPortBlockEntity)
            .validBlocks(AllBlocks.DOCK_PORT).renderer { NonNullFunction(::DockPortRenderer) }.register()

    /**
     * The cargo port uses TransportPortBlockEntity and registers no renderer.
     */
    val CARGO_PORT: BlockEntityEntry<TransportPortBlockEntity> =
        REGISTRATE.blockEntity("cargo_port", ::TransportPortBlockEntity).validBlocks(AllBlocks.CARGO_PORT).register()

    val WAGGLE_PORT: BlockEntityEntry<WagglePortBlockEntity> =
        REGISTRATE.blockEntity("waggle_port", ::WagglePortBlockEntity).validBlocks(AllBlocks.WAGGLE_PORT).register()

    val SCHEMATIC_DEPLOYER: BlockEntityEntry<SchematicDeployerBlockEntity> =
        REGISTRATE.blockEntity("schematic_deployer", ::SchematicDeployerBlockEntity).validBlocks(AllBlocks.SCHEMATIC_DEPLOYER).register()

    /** The apiary's inputs from every side; its honey only from its back and from no side. */
    fun registerCapabilities(event: RegisterCapabilitiesEvent) {
        // The lambda ignores the side, so the apiary's item handler is the same from every
        // direction.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MECHANICAL_APIARY.get()) { be, _ -> be.itemCapability }
        // The side is passed to getFluidCapability, so the block entity decides per side,
        // including when the side is null.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, MECHANICAL_APIARY.get()) { be, side -> be.getFluidCapability(side) }
        // The deployer exposes its inventory from every side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, SCHEMATIC_DEPLOYER.get()) { be, _ -> be.inventory }
    }

    /** Loads the entries, so that they register with the mod's Registrate. */
    fun register() {}
}
