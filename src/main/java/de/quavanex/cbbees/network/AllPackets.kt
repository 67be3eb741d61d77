/*
 * Registers the mod's custom network payloads with NeoForge while RegisterPayloadHandlersEvent is
 * firing. Each registration binds a payload's TYPE id to its STREAM_CODEC and to the handle
 * function on that payload's companion. It also fixes the payload's direction. playToServer
 * payloads are sent by a client and decoded and handled on the server. playToClient payloads are
 * sent by the server and handled on the client. A payload that is never registered here has no
 * codec or handler on either side, so it cannot be sent or received.
 */
package de.quavanex.cbbees.network

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

object AllPackets {
    /**
     * Must run inside the payload-registration event, because the registrar it obtains is only
     * valid while that event fires. Adding a new packet means adding one more registrar call here
     * with the packet's TYPE, STREAM_CODEC and handle.
     */
    fun register(event: RegisterPayloadHandlersEvent) {
        // The string is the network version shared by every payload registered through this
        // registrar. NeoForge compares it between client and server when they connect, so changing
        // it makes peers with the old value incompatible.
        val registrar = event.registrar("ccr")
        // Client-to-server payloads start here. The server runs their handle functions with an
        // IPayloadContext that identifies the sending player.
        registrar.playToServer(
            StartConstructionPacket.TYPE,
            StartConstructionPacket.STREAM_CODEC
        ) { packet, context -> StartConstructionPacket.handle(packet, context) }
        registrar.playToServer(
            StartDeconstructionPacket.TYPE,
            StartDeconstructionPacket.STREAM_CODEC
        ) { packet, context -> StartDeconstructionPacket.handle(packet, context) }
        registrar.playToServer(
            JobHistoryPacket.TYPE,
            JobHistoryPacket.STREAM_CODEC
        ) { packet, context -> JobHistoryPacket.handle(packet, context) }
        registrar.playToServer(
            CyclePlannerPacket.TYPE,
            CyclePlannerPacket.STREAM_CODEC
        ) { packet, context -> CyclePlannerPacket.handle(packet, context) }
        registrar.playToServer(
            StopTasksPacket.TYPE,
            StopTasksPacket.STREAM_CODEC
        ) { packet, context -> StopTasksPacket.handle(packet, context) }
        // The direction flips here: this payload is built on the server and only handled on the
        // client, so its handle must touch only client-side state. The packet list mixes both
        // directions, and each call's method name, not its position, decides the side.
        registrar.playToClient(
            HiveJobsSyncPacket.TYPE,
            HiveJobsSyncPacket.STREAM_CODEC
        ) { packet, context -> HiveJobsSyncPacket.handle(packet, context) }
        registrar.playToClient(
            BuiltSchematicsSyncPacket.TYPE,
            BuiltSchematicsSyncPacket.STREAM_CODEC
        ) { packet, context -> BuiltSchematicsSyncPacket.handle(packet, context) }
        registrar.playToServer(
            RemoveBuildPacket.TYPE,
            RemoveBuildPacket.STREAM_CODEC
        ) { packet, context -> RemoveBuildPacket.handle(packet, context) }
        registrar.playToServer(
            WriteMissingToClipboardPacket.TYPE,
            WriteMissingToClipboardPacket.STREAM_CODEC
        ) { packet, context -> WriteMissingToClipboardPacket.handle(packet, context) }
        registrar.playToServer(
            ShareSchematicPacket.TYPE,
            ShareSchematicPacket.STREAM_CODEC
        ) { packet, context -> ShareSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            RequestSharedSchematicPacket.TYPE,
            RequestSharedSchematicPacket.STREAM_CODEC
        ) { packet, context -> RequestSharedSchematicPacket.handle(packet, context) }
        registrar.playToClient(
            SharedSchematicPacket.TYPE,
            SharedSchematicPacket.STREAM_CODEC
        ) { packet, context -> SharedSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            SelectSchematicPacket.TYPE,
            SelectSchematicPacket.STREAM_CODEC
        ) { packet, context -> SelectSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            SetWaggleAddressPacket.TYPE,
            SetWaggleAddressPacket.STREAM_CODEC
        ) { packet, context -> SetWaggleAddressPacket.handle(packet, context) }
        registrar.playToServer(
            ConfigureZapperShapePacket.TYPE,
            ConfigureZapperShapePacket.STREAM_CODEC
        ) { packet, context -> ConfigureZapperShapePacket.handle(packet, context) }
        registrar.playToServer(
            PrintSchematicPacket.TYPE,
            PrintSchematicPacket.STREAM_CODEC
        ) { packet, context -> PrintSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            CopyAreaPacket.TYPE,
            CopyAreaPacket.STREAM_CODEC
        ) { packet, context -> CopyAreaPacket.handle(packet, context) }
        registrar.playToServer(
            UnselectSchematicPacket.TYPE,
            UnselectSchematicPacket.STREAM_CODEC
        ) { packet, context -> UnselectSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            ProgramSchematicPacket.TYPE,
            ProgramSchematicPacket.STREAM_CODEC
        ) { packet, context -> ProgramSchematicPacket.handle(packet, context) }
        registrar.playToServer(
            RequestPlayerJobsPacket.TYPE,
            RequestPlayerJobsPacket.STREAM_CODEC
        ) { packet, context -> RequestPlayerJobsPacket.handle(packet, context) }
        registrar.playToServer(
            StartPickupPacket.TYPE,
            StartPickupPacket.STREAM_CODEC
        ) { packet, context -> StartPickupPacket.handle(packet, context) }
        registrar.playToServer(
            DeployerSettingsPacket.TYPE,
            DeployerSettingsPacket.STREAM_CODEC
        ) { packet, context -> DeployerSettingsPacket.handle(packet, context) }
        // These client-bound payloads use the short lambda names p and c but forward to handle
        // exactly like the longer form above.
        registrar.playToClient(
            BeeFlightPlanPacket.TYPE,
            BeeFlightPlanPacket.STREAM_CODEC
        ) { p, c -> BeeFlightPlanPacket.handle(p, c) }
        registrar.playToClient(
            BeeRemovePacket.TYPE,
            BeeRemovePacket.STREAM_CODEC
        ) { p, c -> BeeRemovePacket.handle(p, c) }
        registrar.playToClient(
            BeeCheckpointConfirmPacket.TYPE,
            BeeCheckpointConfirmPacket.STREAM_CODEC
        ) { p, c -> BeeCheckpointConfirmPacket.handle(p, c) }
        registrar.playToClient(
            BeeCarriedItemPacket.TYPE,
            BeeCarriedItemPacket.STREAM_CODEC
        ) { p, c -> BeeCarriedItemPacket.handle(p, c) }
        // Drone control uses both directions. ToggleDroneViewPacket and MoveDronePacket go to the
        // server. DroneViewSyncPacket, registered between them, is the only one of the three
        // handled on the client.
        registrar.playToServer(
            ToggleDroneViewPacket.TYPE,
            ToggleDroneViewPacket.STREAM_CODEC
        ) { p, c -> ToggleDroneViewPacket.handle(p, c) }
        registrar.playToClient(
            DroneViewSyncPacket.TYPE,
            DroneViewSyncPacket.STREAM_CODEC
        ) { p, c -> DroneViewSyncPacket.handle(p, c) }
        registrar.playToServer(
            MoveDronePacket.TYPE,
            MoveDronePacket.STREAM_CODEC
        ) { p, c -> MoveDronePacket.handle(p, c) }
    }
}
