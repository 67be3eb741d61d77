/*
 * Starts a bee construction job for a schematic placed at anchor with the given rotation, mirror
 * and build mode. As a BeeJobPacket, it prepares its state in validate: it finds the planner,
 * reads the schematic file, writes the placement into the planner and loads the schematic through
 * a SchematicCreateBridge. createUniquenessKey and generateTasks read that state, so validate has
 * to run first. The codec never sends blueprint, so a decoded packet always builds from the
 * planner found on the player.
 */
package de.quavanex.cbbees.network

import com.simibubi.create.AllDataComponents
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.job.SchematicPlacement
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.BuildMode
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Builds the held planner's schematic (or [blueprint]'s, for a Schematic Deployer), placed at [anchor] and turned
 * as given, with the bees, in build [mode].
 */
class StartConstructionPacket(
    val anchor: BlockPos,
    val rotation: Rotation,
    val mirror: Mirror,
    val mode: BuildMode,
    private val blueprint: ItemStack? = null,
) : BeeJobPacket() {
    /**
     * planner, file and bridge stay empty or uninitialised until validate fills them. Using bridge
     * before that throws, because it is lateinit.
     */
    private var planner = ItemStack.EMPTY
    private var file = ""
    private lateinit var bridge: SchematicCreateBridge

    override fun jobType() = JobType.Construction

    override fun completionKey() = "cbbees.construction.started"

    /**
     * The key combines the player, the schematic file and the anchor, so the same player starting
     * the same file at the same anchor gets the same key.
     */
    override fun createUniquenessKey(player: ServerPlayer) =
        SchematicJobKey(player.uuid, "construction:$file", anchor.x, anchor.y, anchor.z)

    override fun validate(player: ServerPlayer): Boolean {
        planner = blueprint ?: ConstructionPlannerItem.findPlanner(player)
        // Without a schematic file the job fails here, before the planner is changed in any way.
        file = planner.get(AllDataComponents.SCHEMATIC_FILE) ?: return false
        // A missing owner also fails validation before any component is written.
        ensureSchematicUploaded(planner.get(AllDataComponents.SCHEMATIC_OWNER) ?: return false, file)
        // The placement is written into the planner before loadSchematic, which receives this
        // planner. The planner is also marked as deployed.
        planner.set(AllDataComponents.SCHEMATIC_ANCHOR, anchor)
        planner.set(AllDataComponents.SCHEMATIC_ROTATION, rotation)
        planner.set(AllDataComponents.SCHEMATIC_MIRROR, mirror)
        planner.set(AllDataComponents.SCHEMATIC_DEPLOYED, true)
        // The bridge is built for the sender's level and the chosen mode, and it is kept so
        // generateTasks can use the loaded schematic.
        bridge = SchematicCreateBridge(player.level(), mode)
        if (bridge.loadSchematic(planner)) return true
        // A load failure is reported above the hotbar. The planner keeps the placement components
        // that were written above.
        player.displayClientMessage(Component.translatable("cbbees.construction.load_failed"), true)
        return false
    }

    override fun generateTasks(player: ServerPlayer, job: BeeJob, onComplete: (List<TaskBatch>, BlockPos) -> Unit) {
        // The job records which file was placed where before its tasks are generated.
        job.schematicPlacement = SchematicPlacement(file, anchor)
        val batches = bridge.generateBuildTasks(job)
        // The planner's schematic is released only after the bridge has produced the batches,
        // which are reported with the anchor as the job's position.
        ConstructionPlannerItem.releaseSchematic(planner)
        onComplete(batches, anchor)
    }

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<StartConstructionPacket>(CreateBuzzyBeez.asResource("start_construction"))

        /**
         * The wire format is anchor, rotation, mirror and mode. The mode goes as its id string and
         * is looked up again with BuildModes.byId when decoded.
         */
        val STREAM_CODEC = StreamCodec.of<RegistryFriendlyByteBuf, StartConstructionPacket>(
            { buf, packet ->
                buf.writeBlockPos(packet.anchor)
                buf.writeEnum(packet.rotation)
                buf.writeEnum(packet.mirror)
                buf.writeUtf(packet.mode.id)
            },
            { buf ->
                StartConstructionPacket(
                    buf.readBlockPos(), buf.readEnum(Rotation::class.java), buf.readEnum(Mirror::class.java), BuildModes.byId(buf.readUtf()),
                )
            },
        )

        fun handle(payload: StartConstructionPacket, context: IPayloadContext) = handlePacket(payload, context)
    }
}
