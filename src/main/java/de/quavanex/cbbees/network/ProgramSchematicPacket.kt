/*
 * Turns a program from the planner's PROGRAM tool into an item. The server checks that the sender
 * holds a planner in either hand, builds a new Programmed Schematic stack holding the decoded
 * program as a data component, gives the stack to the player, and plays the programmed sound.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.deployer.SchematicProgram
import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.planner.PlannerSounds
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.network.handling.IPayloadContext

/** A planner's PROGRAM tool: the server writes [program] into a new Programmed Schematic for the player holding a planner. */
class ProgramSchematicPacket(val program: SchematicProgram) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<ProgramSchematicPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("program_schematic"))

        /**
         * Reuses SchematicProgram's own codec, so the packet's wire format is exactly that of the
         * program.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, ProgramSchematicPacket> =
            SchematicProgram.STREAM_CODEC.map(::ProgramSchematicPacket, ProgramSchematicPacket::program).cast()

        fun handle(payload: ProgramSchematicPacket, context: IPayloadContext) {
            context.enqueueWork {
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                // Both hands are checked, and the request is ignored unless AllPlanners.of
                // recognises at least one held item as a planner.
                if (InteractionHand.entries.none { AllPlanners.of(player.getItemInHand(it)) != null }) return@enqueueWork
                val stack = AllItems.PROGRAMMED_SCHEMATIC.asStack()
                // The program is stored in the new stack's data component. The item's meaning
                // comes entirely from this component.
                stack.set(AllDataComponents.SCHEMATIC_PROGRAM.get(), payload.program)
                // If the inventory has no room, the stack is dropped in the world instead, so the
                // item is not lost.
                if (!player.inventory.add(stack)) player.drop(stack, false)
                PlannerSounds.programmed(player)
            }
        }
    }
}
