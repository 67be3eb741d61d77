/*
 * Handles a client's choice of schematic for the Construction Planner on the server. The payload
 * carries only a filename. The handler finds the player's planner and, if no copy exists in an
 * uploads folder named after the player, copies the file there from the shared schematics folder.
 * It then points the planner at that file, with the player as owner and deployed set to false.
 * Copy problems are only logged, so the planner is updated even when the file is missing.
 */
package de.quavanex.cbbees.network

import com.simibubi.create.AllDataComponents
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The schematic chosen in the Construction Planner's browser: the server copies it into the player's
 * uploads and puts it, not yet placed, on the held planner.
 */
class SelectSchematicPacket(val filename: String) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<SelectSchematicPacket> =
            CustomPacketPayload.Type(CreateBuzzyBeez.asResource("select_schematic"))

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SelectSchematicPacket> =
            ByteBufCodecs.STRING_UTF8.map(::SelectSchematicPacket, SelectSchematicPacket::filename).cast()

        fun handle(payload: SelectSchematicPacket, context: IPayloadContext) {
            // The work runs on the main thread rather than the network thread.
            context.enqueueWork {
                // Non-server players end the handler without effect.
                val player = context.player() as? ServerPlayer ?: return@enqueueWork
                val planner = ConstructionPlannerItem.findPlanner(player)
                if (planner.isEmpty) return@enqueueWork
                val owner = player.gameProfile.name
                ensureSchematicUploaded(owner, payload.filename)
                // The planner's clear step runs first so the three components below are written
                // after it.
                ConstructionPlannerItem.clearSchematic(planner)
                planner.set(AllDataComponents.SCHEMATIC_FILE, payload.filename)
                planner.set(AllDataComponents.SCHEMATIC_OWNER, owner)
                planner.set(AllDataComponents.SCHEMATIC_DEPLOYED, false)
            }
        }
    }
}

/**
 * Server-side helper to copy a schematic from the master directory to a player's uploaded directory.
 */
fun ensureSchematicUploaded(owner: String, schematicName: String) {
    val uploadedDir = CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve(owner)
    val uploadedFile = uploadedDir.resolve(schematicName).normalize()
    // Names whose normalized path leaves the uploads root, such as one containing "..", are
    // ignored.
    if (!uploadedFile.startsWith(CreatePaths.UPLOADED_SCHEMATICS_DIR)) return
    // An existing upload is kept as is.
    if (Files.exists(uploadedFile)) return

    val sourceFile = CreatePaths.SCHEMATICS_DIR.resolve(schematicName).normalize()
    if (!sourceFile.startsWith(CreatePaths.SCHEMATICS_DIR)) return
    if (!Files.exists(sourceFile)) {
        CreateBuzzyBeez.LOGGER.warn("Schematic file not found: $sourceFile")
        return
    }

    try {
        Files.createDirectories(uploadedDir)
        Files.copy(sourceFile, uploadedFile, StandardCopyOption.REPLACE_EXISTING)
        // The debug flag is read only once the config spec has loaded.
        if (CBBeesConfig.SPEC.isLoaded && CBBeesConfig.debugLogging.get()) {
            CreateBuzzyBeez.LOGGER.info("Copied schematic $schematicName to uploaded directory for $owner")
        }
    } catch (e: Exception) {
        // The error is swallowed here; the caller still sets the planner's components.
        CreateBuzzyBeez.LOGGER.error("Failed to copy schematic $schematicName: ${e.message}")
    }
}
