/*
 * Builds three client-side area planner controllers, each holding area tools that act on two
 * selected corner positions. Deconstruction and pickup tools send their own start packet to the
 * server, and both share a program tool that sends a schematic program instead. The copy
 * controller's tools save the area to the local clipboard before sending a packet, and it only
 * handles items without a schematic.
 */
package de.quavanex.cbbees.content.planner.client

import com.simibubi.create.foundation.gui.AllIcons
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.content.deployer.SchematicProgram
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.content.schematics.PlannerClipboard
import de.quavanex.cbbees.icons.AllCCRIcons
import de.quavanex.cbbees.network.CopyAreaPacket
import de.quavanex.cbbees.network.ProgramSchematicPacket
import de.quavanex.cbbees.network.StartDeconstructionPacket
import de.quavanex.cbbees.network.StartPickupPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.neoforged.neoforge.network.PacketDistributor

object AreaPlanners {
    val DECONSTRUCTION = AreaPlannerController(
        listOf(
            AreaTool(
                "deconstruct", AllCCRIcons.START_DECONSTRUCTION, 0xC56868,
            ) { a, b -> send(StartDeconstructionPacket(a, b)) },
            RemoveBuildTool(),
            programTool { a, b -> SchematicProgram.Deconstruction(a, b) },
        ),
    )

    val PICKUP = AreaPlannerController(
        listOf(
            AreaTool("pickup", AllIcons.I_TOOLBOX, 0x68C588) { a, b -> send(StartPickupPacket(a, b)) },
            programTool { a, b -> SchematicProgram.Pickup(a, b) },
        ),
    )

    val COPY = AreaPlannerController(
        listOf(
            AreaTool("copy", AllCCRIcons.COPY, 0x4F8FD8) { a, b -> copy(a, b, false) },
            AreaTool("cut", AllCCRIcons.CUT, 0xE0A050) { a, b -> copy(a, b, true) },
        ),
        handles = { !ConstructionPlannerItem.hasSchematic(it) },
    )

    /**
     * Both deconstruction and pickup reuse this tool, and each passes a lambda that wraps the two
     * corners in its own program variant.
     */
    private fun programTool(program: (BlockPos, BlockPos) -> SchematicProgram) = AreaTool(
        "program", AllCCRIcons.PROGRAM, 0x88CCFF, AllKeys.PROGRAM_ACTION,
    ) { a, b ->
        send(ProgramSchematicPacket(program(a, b)))
        // The true flag shows the message on the action bar, and nothing is shown if no player
        // exists.
        Minecraft.getInstance().player?.displayClientMessage(
            Component.translatable("cbbees.schematic.programmed").withStyle { it.withColor(0x88CCFF) }, true,
        )
    }

    private fun copy(first: BlockPos, second: BlockPos, cut: Boolean) {
        // With no loaded level, both the clipboard save and the packet are skipped.
        val level = Minecraft.getInstance().level ?: return
        PlannerClipboard.save(CreatePaths.SCHEMATICS_DIR, level, first, second)
        // The local save is the same for copy and cut, and only the packet carries the cut flag.
        send(CopyAreaPacket(first, second, cut))
    }

    private fun send(packet: CustomPacketPayload) = PacketDistributor.sendToServer(packet)
}
