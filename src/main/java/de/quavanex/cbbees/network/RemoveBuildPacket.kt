/*
 * Carries a build id from client to server and turns it into a deconstruction bee job for that
 * build's blocks still in the world. validate checks ownership, dimension and distance, then
 * caches the remaining positions and the bounds center in mutable fields. The uniqueness key,
 * beforeGenerate and generateTasks read that cached state, so they rely on validate having
 * succeeded first. beforeGenerate drops the build record and resyncs the client, and generateTasks
 * hands the cached positions to asynchronous removal task generation.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.domain.built.BuiltSchematics
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.content.schematics.SchematicJobKey

import java.util.UUID

import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class RemoveBuildPacket(val buildId: UUID) : BeeJobPacket() {
    /**
     * Filled only by a successful validate; generateTasks removes exactly these positions.
     */
    private var positions: List<BlockPos> = emptyList()
    private var center: BlockPos = BlockPos.ZERO

    override fun jobType() = JobType.Deconstruction

    override fun completionKey(): String {
        return "cbbees.deconstruction.started"
    }

    /**
     * The key combines the player, the build id and the cached center, which is still ZERO unless
     * validate has run.
     */
    override fun createUniquenessKey(player: ServerPlayer): SchematicJobKey {
        return SchematicJobKey(player.uuid, "remove_build:$buildId", center.x, center.y, center.z)
    }

    override fun validate(player: ServerPlayer): Boolean {
        val data = BuiltSchematics.data(player.server)
        // An unknown id fails without any message to the player.
        val build = data.get(buildId) ?: return false

        if (build.ownerId != player.uuid) {
            player.displayClientMessage(Component.translatable("cbbees.remove_build.not_owner"), true)
            return false
        }
        // A wrong dimension or a build out of range also fails silently.
        if (build.dimension != player.level().dimension() || !BuiltSchematics.isNear(build, player.position())) {
            return false
        }

        positions = build.remainingBlocks(player.level())
        // A build with nothing left is pruned and the client list resynced, so the stale entry is
        // cleared even though no job starts.
        if (positions.isEmpty()) {
            data.remove(buildId)
            BuiltSchematicsSyncPacket.sendTo(player)
            player.displayClientMessage(Component.translatable("cbbees.remove_build.nothing_left"), true)
            return false
        }

        center = build.bounds.center
        return true
    }

    override fun beforeGenerate(job: BeeJob, player: ServerPlayer) {
        // Once the record is removed, later requests for this id fail validate's lookup.
        BuiltSchematics.data(player.server).remove(buildId)
        BuiltSchematicsSyncPacket.sendTo(player)
    }

    override fun generateTasks(player: ServerPlayer, job: BeeJob, onComplete: (List<TaskBatch>, BlockPos) -> Unit) {
        // The config budget is passed in milliseconds as a Double, and the callback pairs the
        // batches with the cached center.
        SchematicCreateBridge(player.level())
            .generateRemovalTasksAsync(positions, job, CBBeesConfig.taskGenerationBudgetMs.get().toDouble()) { batches ->
                onComplete(batches, center)
            }
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<RemoveBuildPacket>(CreateBuzzyBeez.asResource("remove_build"))
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, RemoveBuildPacket> =
            UUIDUtil.STREAM_CODEC.map(::RemoveBuildPacket, RemoveBuildPacket::buildId).cast()

        fun handle(payload: RemoveBuildPacket, context: IPayloadContext) {
            handlePacket(payload, context)
        }
    }
}
