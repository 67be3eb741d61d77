/*
 * Links Create's schematic-and-quill to the planners. It tells whether a stack counts as that
 * tool, and it turns a schematic stack's file into a construction deployment on a master planner
 * in the main hand.
 */
package de.quavanex.cbbees.content.planner

import com.simibubi.create.AllDataComponents

import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

object SchematicAndQuillPlanner {
    @JvmStatic
    fun isHeld(stack: ItemStack) = AllPlanners.SCHEMATIC_AND_QUILL.isIn(stack)

    @JvmStatic
    fun convertSaved(player: ServerPlayer, schematic: ItemStack, origin: BlockPos): Boolean {
        val bundle = player.mainHandItem
        // Returns false with nothing changed unless the main hand holds a master planner and the
        // schematic names a file.
        if (bundle.item !is MasterPlannerItem) return false
        val file = schematic.get(AllDataComponents.SCHEMATIC_FILE) ?: return false
        MasterPlannerItem.select(bundle, AllPlanners.CONSTRUCTION)
        ConstructionPlannerItem.deploy(bundle, file, player.gameProfile.name, origin, player.level())
        return true
    }
}
