/*
 * Carries a hive network summary and a player's running jobs from server to client.
 * sendPlayerSnapshotTo builds the snapshot from the network the player stands in and from the job
 * pool. STREAM_CODEC turns it into bytes with writeJob and readJob, and handle stores the decoded
 * snapshot in clientSnapshot on the client's main thread. Encoder and decoder write and read
 * fields strictly in turn, so a field added on one side must be added on the other at the same
 * place.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.ClientJobInfo
import de.quavanex.cbbees.content.domain.job.ClientNetworkInfo
import de.quavanex.cbbees.content.domain.job.HiveSnapshot
import de.quavanex.cbbees.content.domain.job.JobStatus
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.SchematicPlacement
import de.quavanex.cbbees.content.domain.job.Stall
import de.quavanex.cbbees.content.domain.job.Unreachable
import de.quavanex.cbbees.content.domain.job.toClientInfo
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.handling.IPayloadContext
import java.util.UUID

/** The player's hive network and jobs, sent to the client, which keeps the last one for its job overlay. */
class HiveJobsSyncPacket(val snapshot: HiveSnapshot) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<HiveJobsSyncPacket> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<HiveJobsSyncPacket>(CreateBuzzyBeez.asResource("hive_jobs_sync"))

        /**
         * Writes a presence flag before the value. On null only the false flag goes out, so
         * readNullable reads a value only after a true flag.
         */
        private fun <T> RegistryFriendlyByteBuf.writeNullable(value: T?, write: (T) -> Unit) {
            writeBoolean(value != null)
            value?.let(write)
        }

        private fun <T> RegistryFriendlyByteBuf.readNullable(read: () -> T): T? = if (readBoolean()) read() else null

        private fun RegistryFriendlyByteBuf.writeJob(job: ClientJobInfo) {
            writeUUID(job.jobId)
            writeUtf(job.shortId)
            writeUtf(job.status)
            writeVarInt(job.completed)
            writeVarInt(job.total)
            writeNullable(job.stall) { Stall.STREAM_CODEC.encode(this, it) }
            writeVarInt(job.activeBees)
            // The optional-stack list codec accepts empty stacks, so the list keeps its size
            // through the round trip.
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()).encode(this, job.remainingItems)
            // Bounds go as six plain ints, minimum corner then maximum corner, which is the order
            // BoundingBox's six-int constructor takes them back in readJob.
            writeNullable(job.bounds) { box -> listOf(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()).forEach(::writeInt) }
            writeNullable(job.schematicPlacement) { writeUtf(it.file); writeBlockPos(it.pos) }
            writeEnum(job.jobType)
            writeNullable(job.ownerId, ::writeUUID)
            writeNullable(job.ownerName, ::writeUtf)
            writeNullable(job.unreachable) { Unreachable.STREAM_CODEC.encode(this, it) }
        }

        private fun RegistryFriendlyByteBuf.readJob() = ClientJobInfo(
            jobId = readUUID(),
            shortId = readUtf(),
            status = readUtf(),
            completed = readVarInt(),
            total = readVarInt(),
            stall = readNullable { Stall.STREAM_CODEC.decode(this) },
            activeBees = readVarInt(),
            remainingItems = ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()).decode(this),
            bounds = readNullable { BoundingBox(readInt(), readInt(), readInt(), readInt(), readInt(), readInt()) },
            schematicPlacement = readNullable { SchematicPlacement(readUtf(), readBlockPos()) },
            jobType = readEnum(JobType::class.java),
            ownerId = readNullable(::readUUID),
            ownerName = readNullable(::readUtf),
            unreachable = readNullable { Unreachable.STREAM_CODEC.decode(this) },
        )

        /**
         * Lays out the packet as the network name, then the active, stored and max bee counts,
         * then the job count and each job. The decoder reads the count first and calls readJob
         * that many times.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, HiveJobsSyncPacket> = StreamCodec.of({ buf, packet ->
            val info = packet.snapshot.networkInfo
            buf.writeUtf(info.name)
            listOf(info.activeBees, info.storedBees, info.maxBees).forEach(buf::writeVarInt)
            buf.writeVarInt(packet.snapshot.jobs.size)
            packet.snapshot.jobs.forEach { buf.writeJob(it) }
        }, { buf ->
            val info = ClientNetworkInfo(buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt())
            HiveJobsSyncPacket(HiveSnapshot(info, List(buf.readVarInt()) { buf.readJob() }))
        })

        /** The last snapshot the client received. */
        var clientSnapshot: HiveSnapshot? = null
            /**
             * Only handle assigns it, so client code sees the latest snapshot, or null before the
             * first packet arrives.
             */
            private set

        fun handle(packet: HiveJobsSyncPacket, context: IPayloadContext) {
            // Deferred with enqueueWork so the assignment happens on the main thread rather than
            // the network thread.
            context.enqueueWork { clientSnapshot = packet.snapshot }
        }

        /** The name of player [id] while online, or null. */
        fun playerName(server: MinecraftServer, id: UUID): String? = server.playerList.getPlayer(id)?.gameProfile?.name

        /** Sends [player] the network around it and its own running jobs. */
        fun sendPlayerSnapshotTo(player: ServerPlayer) {
            val networks = ServerBeeNetworkManager.networks
            // Picks the first network in the player's level whose range holds the player's block.
            // With none, the name is empty and every sum over the empty hive list is 0.
            val network = networks.firstOrNull { it.level == player.level() && it.isInRange(player.blockPosition()) }
            val hives = network?.hives.orEmpty()
            val info = ClientNetworkInfo(
                network?.name ?: "",
                hives.sumOf { it.activeBeeCount },
                hives.sumOf { it.availableBeeCount },
                hives.sumOf { it.beeContext.maxActiveBees },
            )
            // Only jobs the player owns that are still in progress are sent. Each carries its
            // visible stall and an Unreachable value computed against all networks.
            val jobs = GlobalJobPool.allJobs.filter { it.ownerId == player.uuid && it.status == JobStatus.IN_PROGRESS }
                .map { it.toClientInfo(player.server, it.visibleStall(), Unreachable.of(it, networks)) }
            PacketDistributor.sendToPlayer(player, HiveJobsSyncPacket(HiveSnapshot(info, jobs)))
        }
    }
}
