/*
 * Defines the client-side planner tools as singleton PlacementTool instances, each with an id,
 * icon and color, and each overriding use to act on the planner stack the local player holds. One
 * tool at a time can be stored in the shared mutable active slot. PlannerToolInput.rightClick
 * calls that tool's use and clears active only when use returns true.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.AllDataComponents
import com.simibubi.create.foundation.gui.AllIcons

import de.quavanex.cbbees.content.deployer.SchematicProgram
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.icons.AllCCRIcons
import de.quavanex.cbbees.network.ProgramSchematicPacket
import de.quavanex.cbbees.network.UnselectSchematicPacket
import de.quavanex.cbbees.util.ClientSide

import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.neoforged.neoforge.network.PacketDistributor

@ClientSide
object PlacementTools {
    /**
     * Returns true unconditionally, so this tool is always deselected once the planner has been
     * handed to ConstructPrompt.construct.
     */
    val CONSTRUCT: PlacementTool = object : PlacementTool("construct", AllCCRIcons.START_CONSTRUCTION, 0x88FF88) {

        override fun use(player : LocalPlayer, planner : ItemStack ): Boolean {
            ConstructPrompt.construct(planner)
            return true
        }
    }

    val UNSELECT: PlacementTool = object : PlacementTool("unselect", AllIcons.I_TRASH, 0xFFAA88) {
        override fun use(player: LocalPlayer, planner: ItemStack): Boolean {
            // The server is told to drop the selection before the local stack's schematic data is
            // cleared. The action bar message takes this tool's own color.
            PacketDistributor.sendToServer(UnselectSchematicPacket.INSTANCE)
            ConstructionPlannerItem.clearSchematic(planner)
            player.displayClientMessage(
                Component.translatable("gui.cbbees.tool.unselect.done")
                    .withStyle { it.withColor(color) }, true
            )
            return true
        }
    }

    val PROGRAM: PlacementTool = object : PlacementTool("program", AllCCRIcons.PROGRAM, 0x88CCFF) {

        override fun use(player: LocalPlayer, planner: ItemStack): Boolean {
            // With no file or owner on the stack, use returns false and the tool stays active. A
            // missing anchor, rotation or mirror falls back to BlockPos.ZERO, Rotation.NONE or
            // Mirror.NONE instead.
            val file = planner.get(AllDataComponents.SCHEMATIC_FILE) ?: return false
            val owner = planner.get(AllDataComponents.SCHEMATIC_OWNER) ?: return false
            val pos = planner.getOrDefault(AllDataComponents.SCHEMATIC_ANCHOR, BlockPos.ZERO)
            val rotation = planner.getOrDefault(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE)
            val mirror = planner.getOrDefault(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE)

            val program = SchematicProgram.Construction(file,pos,rotation,mirror,owner)
            PacketDistributor.sendToServer(ProgramSchematicPacket(program))
            player.displayClientMessage(Component.translatable("cbbees.schematic.programmed").withStyle { s -> s.withColor(color) }, true)
                return true
        }
    }

    @JvmStatic
    val all: List<PlacementTool> = listOf(CONSTRUCT, UNSELECT, PROGRAM)

    /**
     * Shared selection that PlannerToolInput reads and clears. Null means no tool is armed, so
     * right-clicks are not consumed by a tool.
     */
    @JvmStatic
    var active: PlacementTool? = null
}
