/*
 * Checks the packet registry against hand-made samples. For each direction, the set of sample type
 * ids must equal the ids registered in NetworkRegistry. A payload type with no sample fails, and
 * so does a sample whose type is not registered. Each sample is then encoded and decoded by
 * roundTrip, and the two are compared as lists of their non-static field values turned to text.
 * This comparison works whether or not a payload class defines equals, and byte arrays compare by
 * content. A SinglePlayer supplies the server's registry access, which codecs for item stacks
 * need.
 */
package de.quavanex.cbbees.network

import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.deployer.SchematicProgram
import de.quavanex.cbbees.content.domain.job.ClientNetworkInfo
import de.quavanex.cbbees.content.domain.job.HiveSnapshot
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import net.minecraft.core.BlockPos
import net.minecraft.network.protocol.PacketFlow
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.registration.NetworkRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.UUID

/** Every payload AllPackets registers comes back whole from its stream codec. */
class AllPacketsTest {
    private val pos = BlockPos(1, 2, 3)
    /**
     * The id is random for each run, but every sample in one run uses the same value, and each
     * comparison checks one payload against its own decoded copy.
     */
    private val id = UUID.randomUUID()

    /** The values a payload holds, as text. */
    private fun fields(payload: CustomPacketPayload) = payload.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .map { it.isAccessible = true; it.get(payload).let { v -> if (v is ByteArray) v.contentToString() else v?.toString() } }

    @Test
    fun everyRegisteredPayloadSurvivesItsCodec() {
        val game = SinglePlayer()
        // Samples use values that differ from the defaults, such as hollow = true, the off hand
        // and rotations other than none. A codec that drops or swaps a field would then change the
        // compared text.
        val payloads = mapOf(
            PacketFlow.SERVERBOUND to listOf(
                StartConstructionPacket(pos, Rotation.CLOCKWISE_90, Mirror.FRONT_BACK, BuildModes.KEEP), StartDeconstructionPacket(pos, pos.above()),
                JobHistoryPacket(true), CyclePlannerPacket(false), StopTasksPacket.INSTANCE, RemoveBuildPacket(id),
                WriteMissingToClipboardPacket(id, InteractionHand.OFF_HAND), ShareSchematicPacket("a.nbt"), RequestSharedSchematicPacket("0000beef"),
                SelectSchematicPacket("a.nbt"), SetWaggleAddressPacket(pos, "north"),
                ConfigureZapperShapePacket(InteractionHand.OFF_HAND, ShapeSettings("cuboid", listOf(1, 2, 3), hollow = true)),
                PrintSchematicPacket(pos, Rotation.COUNTERCLOCKWISE_90, Mirror.LEFT_RIGHT), CopyAreaPacket(pos, pos.east(), true),
                UnselectSchematicPacket.INSTANCE, ProgramSchematicPacket(SchematicProgram.Construction("a.nbt", pos, Rotation.CLOCKWISE_180, Mirror.NONE, "Dev")),
                RequestPlayerJobsPacket(), StartPickupPacket(pos, pos.below()), DeployerSettingsPacket(pos, true, Rotation.CLOCKWISE_90, Mirror.FRONT_BACK),
                ToggleDroneViewPacket.INSTANCE, MoveDronePacket(1.5, -2.0),
            ),
            PacketFlow.CLIENTBOUND to listOf(
                HiveJobsSyncPacket(HiveSnapshot(ClientNetworkInfo("hive", 1, 2, 3), emptyList())), BuiltSchematicsSyncPacket(emptyList()),
                SharedSchematicPacket("0000beef", "a.nbt", true, 3, byteArrayOf(1, 2, 3)), BeeFlightPlanPacket(id, BeeType.TRANSPORT, Vec3(1.0, 2.0, 3.0), emptyList()),
                BeeRemovePacket(id), BeeCheckpointConfirmPacket(id, 4), BeeCarriedItemPacket(listOf(BeeCarriedItemPacket.Entry(id, ItemStack(Items.STONE, 3)))),
                DroneViewSyncPacket(true, 7),
            ),
        )
        // The set check for each flow runs before that flow's round trips, so a missing or extra
        // payload type fails first.
        payloads.forEach { (flow, sent) ->
            assertEquals(NetworkRegistry.registered(flow), sent.map { it.type().id() }.toSet(), "one sample of each $flow payload")
            // The payload's type id is the failure message, which names the packet whose fields
            // changed in transit.
            sent.forEach { assertEquals(fields(it), fields(NetworkRegistry.roundTrip(flow, it, game.server.registryAccess())), "${it.type().id()}") }
        }
        game.stop()
    }
}
