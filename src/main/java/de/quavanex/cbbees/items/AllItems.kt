/*
 * Declares the mod's standalone items through its Registrate instance. Each field registers its
 * item when the object is first initialised, and register is empty: calling it only forces that
 * initialisation. Every item except the two bees stacks to one.
 */
package de.quavanex.cbbees.items

import com.tterrag.registrate.util.entry.ItemEntry
import de.quavanex.cbbees.content.bee.MechanicalBeeItem
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.beehive.PortableBeehiveItem
import de.quavanex.cbbees.content.planner.MasterPlannerItem
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.content.schematics.CopyPlannerItem
import de.quavanex.cbbees.content.schematics.DeconstructionPlannerItem
import de.quavanex.cbbees.content.schematics.PickupPlannerItem
import de.quavanex.cbbees.content.zapper.SchematicZapperItem
import de.quavanex.cbbees.registry.REGISTRATE
import net.minecraft.world.item.Item

/** The mod's items that are not the items of its blocks. */
object AllItems {
    /**
     * Both bee items are MechanicalBeeItem and differ only in the BeeType passed in. This one
     * carries CONSTRUCTION.
     */
    val MECHANICAL_BEE: ItemEntry<MechanicalBeeItem> =
        REGISTRATE.item("mechanical_bee") { MechanicalBeeItem(it, BeeType.CONSTRUCTION) }.register()

    /**
     * Carries TRANSPORT, the bee type that cargo ports take from hives when they launch cargo.
     */
    val MECHANICAL_BUMBLE_BEE: ItemEntry<MechanicalBeeItem> =
        REGISTRATE.item("mechanical_bumble_bee") { MechanicalBeeItem(it, BeeType.TRANSPORT) }.register()

    val PORTABLE_BEEHIVE: ItemEntry<PortableBeehiveItem> =
        REGISTRATE.item("portable_beehive", ::PortableBeehiveItem).properties { it.stacksTo(1) }.register()

    val SCHEMATIC_ZAPPER: ItemEntry<SchematicZapperItem> =
        REGISTRATE.item("schematic_zapper", ::SchematicZapperItem).properties { it.stacksTo(1) }.register()

    /**
     * This planner stores its schematic in item data components, and a stack size of one keeps one
     * schematic per item.
     */
    val CONSTRUCTION_PLANNER: ItemEntry<ConstructionPlannerItem> =
        REGISTRATE.item("construction_planner", ::ConstructionPlannerItem).properties { it.stacksTo(1) }.register()

    val DECONSTRUCTION_PLANNER: ItemEntry<DeconstructionPlannerItem> =
        REGISTRATE.item("deconstruction_planner", ::DeconstructionPlannerItem).properties { it.stacksTo(1) }.register()

    val PICKUP_PLANNER: ItemEntry<PickupPlannerItem> =
        REGISTRATE.item("pickup_planner", ::PickupPlannerItem).properties { it.stacksTo(1) }.register()

    val COPY_PLANNER: ItemEntry<CopyPlannerItem> =
        REGISTRATE.item("copy_planner", ::CopyPlannerItem).properties { it.stacksTo(1) }.register()

    val MASTER_PLANNER: ItemEntry<MasterPlannerItem> =
        REGISTRATE.item("master_planner", ::MasterPlannerItem).properties { it.stacksTo(1) }.register()

    /** Holds a [de.quavanex.cbbees.content.deployer.SchematicProgram] for the Schematic Deployer. */
    val PROGRAMMED_SCHEMATIC: ItemEntry<Item> =
        REGISTRATE.item("programmed_schematic", ::Item).properties { it.stacksTo(1) }.register()

    /** Loads the entries, so that they register with the mod's Registrate. */
    fun register() {}
}
