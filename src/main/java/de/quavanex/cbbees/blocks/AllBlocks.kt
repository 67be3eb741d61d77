/*
 * Declares the mod's placeable blocks through the shared Registrate. Each entry chains block
 * properties, an optional datagen blockstate generator, a block item, then build and register. The
 * entries are created when the object is first loaded, which the mod constructor triggers through
 * register().
 */
package de.quavanex.cbbees.blocks

import com.tterrag.registrate.util.entry.BlockEntry
import de.quavanex.cbbees.content.apiary.MechanicalApiaryBlock
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlock
import de.quavanex.cbbees.content.deployer.SchematicDeployerBlock
import de.quavanex.cbbees.content.logistics.dock.DockPortBlock
import de.quavanex.cbbees.content.logistics.ports.LogisticsPortBlock
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlock
import de.quavanex.cbbees.content.logistics.waggle.WagglePortBlock
import de.quavanex.cbbees.datagen.PortBlockStates
import de.quavanex.cbbees.registry.REGISTRATE

/** The mod's blocks, with their items. */
object AllBlocks {
    /**
     * Machine blocks (apiary, beehive, deployer) take strength 2 and the ports below strength 1,
     * so ports break faster.
     */
    val MECHANICAL_APIARY: BlockEntry<MechanicalApiaryBlock> = REGISTRATE.block("mechanical_apiary", ::MechanicalApiaryBlock)
        .properties { it.strength(2f) }.item().build().register()

    val MECHANICAL_BEEHIVE: BlockEntry<MechanicalBeehiveBlock> = REGISTRATE.block("mechanical_beehive", ::MechanicalBeehiveBlock)
        .properties { it.strength(2f) }.item().build().register()

    val SCHEMATIC_DEPLOYER: BlockEntry<SchematicDeployerBlock> = REGISTRATE.block("schematic_deployer", ::SchematicDeployerBlock)
        .properties { it.strength(2f) }.item().build().register()

    /**
     * Logistics and dock ports get their datagen blockstates from PortBlockStates, keyed on
     * PortBlock.PORT_TYPE.
     */
    val LOGISTICS_PORT: BlockEntry<LogisticsPortBlock> = REGISTRATE.block("logistics_port", ::LogisticsPortBlock)
        .properties { it.strength(1f) }.blockstate { c, p -> PortBlockStates.generate(c, p, PortBlock.PORT_TYPE) }.item().build().register()

    val DOCK_PORT: BlockEntry<DockPortBlock> = REGISTRATE.block("dock_port", ::DockPortBlock)
        .properties { it.strength(1f) }.blockstate { c, p -> PortBlockStates.generate(c, p, PortBlock.PORT_TYPE) }.item().build().register()

    /**
     * The cargo port keys its blockstates on TransportPortBlock.TRANSPORT_MODE instead of
     * PORT_TYPE.
     */
    val CARGO_PORT: BlockEntry<TransportPortBlock> = REGISTRATE.block("cargo_port", ::TransportPortBlock)
        .properties { it.strength(1f) }.blockstate { c, p -> PortBlockStates.generate(c, p, TransportPortBlock.TRANSPORT_MODE) }.item().build().register()

    /**
     * The waggle port builds its item through WagglePortItemFactory and sets no blockstate
     * generator of its own.
     */
    val WAGGLE_PORT: BlockEntry<WagglePortBlock> = REGISTRATE.block("waggle_port", ::WagglePortBlock)
        .properties { it.strength(1f) }.item(WagglePortItemFactory::invoke).build().register()

    /** Loads the entries, so that they register with the mod's Registrate. */
    fun register() {}
}
