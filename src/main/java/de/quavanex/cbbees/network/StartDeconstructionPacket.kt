/*
 * Starts a bee job that clears a box between two corners. validate rejects boxes that are too
 * large and records every non-air block position. generateTasks hands those positions to
 * SchematicCreateBridge, which builds removal tasks asynchronously within a per-call time budget
 * from the config. The batches are reported with the box's center as the job's position.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.neoforged.neoforge.network.handling.IPayloadContext

/** The bees break every block in the box between [first] and [second] and bring the drops to a drop-off port. */
class StartDeconstructionPacket(val first: BlockPos, val second: BlockPos) : BeeJobPacket() {
    /**
     * fromCorners orders the coordinates, so the two corners can be given in either order.
     */
    private val box = BoundingBox.fromCorners(first, second)
    private var positions: List<BlockPos> = emptyList()

    override fun jobType() = JobType.Deconstruction

    override fun completionKey() = "cbbees.deconstruction.started"

    override fun createUniquenessKey(player: ServerPlayer) =
        SchematicJobKey(player.uuid, "deconstruction:${box.minX()},${box.minY()},${box.minZ()}", box.maxX(), box.maxY(), box.maxZ())

    override fun validate(player: ServerPlayer): Boolean {
        // The size check comes before the scan, so a box that is too large is never walked block
        // by block.
        if (areaTooLarge(player, first, second)) return false
        // betweenClosed includes both corners. Air is skipped, so only blocks that exist at
        // validation time are targeted.
        positions = BlockPos.betweenClosed(first, second).filter { !player.level().getBlockState(it).isAir }
        return true
    }

    override fun generateTasks(player: ServerPlayer, job: BeeJob, onComplete: (List<TaskBatch>, BlockPos) -> Unit) {
        // The task budget is read from the config in milliseconds. onComplete runs only when the
        // bridge's callback delivers the batches, not before generateTasks returns.
        SchematicCreateBridge(player.level())
            .generateRemovalTasksAsync(positions, job, CBBeesConfig.taskGenerationBudgetMs.get().toDouble()) { batches ->
                onComplete(batches, box.center)
            }
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<StartDeconstructionPacket>(CreateBuzzyBeez.asResource("start_deconstruction"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, StartDeconstructionPacket> = StreamCodec.composite(
            BlockPos.STREAM_CODEC, StartDeconstructionPacket::first,
            BlockPos.STREAM_CODEC, StartDeconstructionPacket::second,
            ::StartDeconstructionPacket,
        )

        fun handle(payload: StartDeconstructionPacket, context: IPayloadContext) = handlePacket(payload, context)
    }
}
