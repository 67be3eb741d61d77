/*
 * Applies a client-chosen anchor, rotation and mirror to the player's construction planner, then
 * prints its schematic straight into the world for a creative player. handle queues execute on the
 * server's main thread. execute writes the placement settings onto the planner item, loads a
 * SchematicPrinter from that item and walks its positions, placing blocks and spawning entities.
 * Every placed block adds a before/after snapshot to one HistoryEntry, which goes onto the
 * player's undo stack if it recorded anything. After a successful print the planner's schematic is
 * released.
 */
package de.quavanex.cbbees.network

import com.simibubi.create.AllDataComponents
import com.simibubi.create.content.schematics.SchematicPrinter
import com.simibubi.create.foundation.utility.BlockHelper
import com.simibubi.create.infrastructure.config.AllConfigs
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.domain.history.HistoryEntry
import de.quavanex.cbbees.content.domain.history.JobHistory
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.neoforged.neoforge.network.handling.IPayloadContext

class PrintSchematicPacket(
    val anchor: BlockPos,
    val rotation: Rotation,
    val mirror: Mirror,
) : CustomPacketPayload {

    /** Returns true if the schematic was loaded and printed. */
    fun execute(player: ServerPlayer): Boolean {
        // Non-creative players get false before the planner is read or changed.
        if (!player.isCreative) return false

        val planner = ConstructionPlannerItem.findPlanner(player)
        // With no schematic file on the planner, nothing is written to it.
        val file = planner.get(AllDataComponents.SCHEMATIC_FILE) ?: return false
        planner.get(AllDataComponents.SCHEMATIC_OWNER)?.let { owner ->
            ensureSchematicUploaded(owner, file)
        }

        // loadSchematic receives the planner item, so the anchor, rotation and mirror are written
        // onto it before loading.
        planner.set(AllDataComponents.SCHEMATIC_ANCHOR, anchor)
        planner.set(AllDataComponents.SCHEMATIC_ROTATION, rotation)
        planner.set(AllDataComponents.SCHEMATIC_MIRROR, mirror)
        planner.set(AllDataComponents.SCHEMATIC_DEPLOYED, true)

        val level = player.serverLevel()
        val printer = SchematicPrinter()
        printer.loadSchematic(planner, level, !player.canUseGameMasterBlocks())

        // On a failed load the settings written above stay on the planner and no history is
        // recorded.
        if (!printer.isLoaded || printer.isErrored) {
            player.displayClientMessage(
                Component.translatable("cbbees.construction.load_failed"),
                true,
            )
            return false
        }

        val history = HistoryEntry(
            jobId = UUID.randomUUID(),
            jobType = JobType.Construction,
            dimension = level.dimension(),
        )
        // The air setting is read once and used for every position in this print.
        val includeAir = AllConfigs.server().schematics.creativePrintIncludesAir.get()

        // The loop runs until advanceCurrentPos returns false; positions where shouldPlaceCurrent
        // is false are passed over.
        while (printer.advanceCurrentPos()) {
            if (!printer.shouldPlaceCurrent(level)) continue
            printer.handleCurrentTarget(
                { pos, state, blockEntity ->
                    if (state.isAir && !includeAir) return@handleCurrentTarget
                    // Capturing state before and after placement lets the history entry pair each
                    // position's old and new block.
                    val before = BlockSnapshot.capture(level, pos)
                    BlockHelper.placeSchematicBlock(
                        level,
                        state,
                        pos,
                        null,
                        BlockHelper.prepareBlockEntityData(level, state, blockEntity),
                    )
                    history.record(pos, before, BlockSnapshot.capture(level, pos))
                },
                { _, e -> level.addFreshEntity(e) },
            )
        }

        // A print that changed no blocks adds no undo entry, for example a schematic of only air
        // while includeAir is false.
        if (history.changes.isNotEmpty()) {
            JobHistory.of(player).pushUndo(history, fresh = true)
        }
        // The schematic is released only after a successful print.
        ConstructionPlannerItem.releaseSchematic(planner)
        return true
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<PrintSchematicPacket>(
            CreateBuzzyBeez.asResource("print_schematic"),
        )

        val STREAM_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, PrintSchematicPacket>(
            { buf, pkt ->
                buf.writeBlockPos(pkt.anchor)
                // The reader below must take the fields in this same order: position, rotation,
                // then mirror.
                buf.writeEnum(pkt.rotation)
                buf.writeEnum(pkt.mirror)
            },
            { buf ->
                PrintSchematicPacket(
                    buf.readBlockPos(),
                    buf.readEnum(Rotation::class.java),
                    buf.readEnum(Mirror::class.java),
                )
            },
        )

        fun handle(payload: PrintSchematicPacket, context: IPayloadContext) {
            // The boolean from execute is discarded, and contexts whose player is not a
            // ServerPlayer do nothing.
            context.enqueueWork {
                (context.player() as? ServerPlayer)?.let { payload.execute(it) }
            }
        }
    }
}
