/*
 * Names four extra models in the mod's namespace, each resolved once when the object is first
 * loaded, for client renderers to draw over dock and logistics ports.
 */
package de.quavanex.cbbees.content.logistics.ports

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.util.ClientSide
import dev.engine_room.flywheel.lib.model.baked.PartialModel

/** The extra models the port renderers draw over a port. */
@ClientSide
object PortPartialModels {
    /**
     * Both busy glows use the model name busy_glow but sit in different folders, so they are two
     * separate models.
     */
    val DOCK_BUSY_GLOW: PartialModel = PartialModel.of(CreateBuzzyBeez.asResource("block/dock_port/busy_glow"))
    val LOGISTICS_BUSY_GLOW: PartialModel = PartialModel.of(CreateBuzzyBeez.asResource("block/logistics_port/busy_glow"))
    val CRAFTING_GLOW: PartialModel = PartialModel.of(CreateBuzzyBeez.asResource("block/logistics_port/crafting_glow"))
    val CRAFTING_BULB: PartialModel = PartialModel.of(CreateBuzzyBeez.asResource("block/logistics_port/crafting_bulb"))
}
