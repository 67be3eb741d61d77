/*
 * Starts a bee job that collects the item entities lying in the box between two corners. validate
 * rejects boxes that are too large and records the block positions of the items found.
 * generateTasks makes one single-task batch per position, each with a PickupItemsAction. The
 * batches are reported with the box's center as the job's position.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.action.impl.PickupItemsAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.network.handling.IPayloadContext

/** The bees gather the items lying in the box between [first] and [second] and bring them to a drop-off port. */
class StartPickupPacket(val first: BlockPos, val second: BlockPos) : BeeJobPacket() {
    private val box = BoundingBox.fromCorners(first, second)
    private var positions: List<BlockPos> = emptyList()

    override fun jobType() = JobType.Deconstruction

    override fun completionKey() = "cbbees.pickup.started"

    /**
     * The key has the same shape as deconstruction's but uses the "pickup:" prefix, so a pickup
     * and a deconstruction of the same box do not share a key.
     */
    override fun createUniquenessKey(player: ServerPlayer) =
        SchematicJobKey(player.uuid, "pickup:${box.minX()},${box.minY()},${box.minZ()}", box.maxX(), box.maxY(), box.maxZ())

    override fun validate(player: ServerPlayer): Boolean {
        if (areaTooLarge(player, first, second)) return false
        // Items are found once, at validation, in the box's AABB. distinct merges items lying in
        // the same block, so three items in two blocks give two positions.
        positions = player.level().getEntitiesOfClass(ItemEntity::class.java, AABB.of(box)).map { it.blockPosition() }.distinct()
        return true
    }

    override fun generateTasks(player: ServerPlayer, job: BeeJob, onComplete: (List<TaskBatch>, BlockPos) -> Unit) {
        // Each position becomes its own batch holding one PickupItemsAction task targeted at that
        // block. An empty box reports an empty batch list.
        onComplete(positions.map { TaskBatch(listOf(BeeTask(PickupItemsAction(it), job)), job, it, 0) }, box.center)
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<StartPickupPacket>(CreateBuzzyBeez.asResource("start_pickup"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, StartPickupPacket> = StreamCodec.composite(
            BlockPos.STREAM_CODEC, StartPickupPacket::first,
            BlockPos.STREAM_CODEC, StartPickupPacket::second,
            ::StartPickupPacket,
        )

        fun handle(payload: StartPickupPacket, context: IPayloadContext) = handlePacket(payload, context)
    }
}
