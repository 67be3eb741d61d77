/*
 * Copies a player's uploaded .nbt schematic into a per-share directory named by a random
 * eight-digit hex id, then announces it in chat. The share path checks the upload and copies it.
 * If the copy is small enough, it streams the bytes to all players as chunked packets. It then
 * broadcasts a message built from a summary, preview slots and a save button. requestSave finds a
 * copy by id through find and streams it to one player with the save flag set.
 */
package de.quavanex.cbbees.content.schematics.share

import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.network.SharedSchematicPacket
import java.nio.file.Files
import java.nio.file.Path
import kotlin.math.min
import kotlin.random.Random
import net.minecraft.ChatFormatting
import net.minecraft.nbt.NbtAccounter
import net.minecraft.nbt.NbtIo
import net.minecraft.network.chat.ClickEvent
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.HoverEvent
import net.minecraft.network.chat.MutableComponent
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Shares uploaded schematics with every online player.
 *
 * A shared schematic is copied once under a random id, and the name is announced to every online
 * player together with preview slots that encode the id and a button to save it.
 */
object SharedSchematics {

    /** Insertion prefix of the preview slots; each slot carries the id and its index after it. */
    const val MARKER = "cbbees:shared:"

    /** Amount of preview lines of a share message. */
    const val PREVIEW_LINES = 6

    /** Largest accepted upload. Bigger ones are refused. */
    private const val MAX_BYTES = 32 * 1024 * 1024

    /** Largest schematic streamed to clients unprompted, bigger ones only via the save button. */
    private const val MAX_PREVIEW_BYTES = 4 * 1024 * 1024

    /**
     * Ids are exactly eight lowercase hex digits, the form share produces with %08x; find rejects
     * anything else before looking at the filesystem.
     */
    private val ID_PATTERN = Regex("[0-9a-f]{8}")

    /** Payload size per packet. */
    private const val CHUNK_SIZE = 32 * 1024

    /** Width of a preview slot in spaces. */
    private const val PREVIEW_PADDING = 27

    /**
     * Each share gets its own subdirectory here, so two shares with the same filename do not
     * collide.
     */
    private val sharedDir: Path = CreatePaths.SCHEMATICS_DIR.resolve("shared")

    fun share(player: ServerPlayer, filename: String) {
        val playerDir = CreatePaths.UPLOADED_SCHEMATICS_DIR
            .resolve(player.gameProfile.name)
            .normalize()
        // Normalizing before startsWith means a name such as ../other/x.nbt resolves outside
        // playerDir.
        val upload = playerDir.resolve(filename).normalize()
        // Escaping paths, non-.nbt names and missing files all return without any message to the
        // player.
        if (!upload.startsWith(playerDir) || !filename.endsWith(".nbt") || !Files.isRegularFile(upload))
            return

        // The message gives the limit in whole megabytes: 32 * 1024 * 1024 / (1024 * 1024) gives
        // 32.
        if (Files.size(upload) > MAX_BYTES) {
            player.sendSystemMessage(
                Component.translatable("message.cbbees.share.too_large", MAX_BYTES / (1024 * 1024))
                    .withStyle(ChatFormatting.RED)
            )
            return
        }

        // Draws random 32-bit values until one names no existing directory; a negative int formats
        // as its two's-complement hex, so the id is eight digits either way.
        val id = generateSequence { "%08x".format(Random.nextInt()) }
            .first { !Files.exists(sharedDir.resolve(it)) }
        val copy = sharedDir.resolve(id).resolve(filename)
        try {
            Files.createDirectories(copy.parent)
            // Files.copy without options fails if the target already exists; any failure here is
            // logged and the share stops without an announcement.
            Files.copy(upload, copy)
        } catch (e: Exception) {
            CreateBuzzyBeez.LOGGER.error("Failed to share schematic $filename", e)
            return
        }

        // Bigger ones are only sent on demand via the save button.
        val preview = Files.size(copy) <= MAX_PREVIEW_BYTES
        // The preview bytes go out to every online player, the sharer included, before the
        // announcement is broadcast.
        if (preview) send(id, copy, save = false, deliver = PacketDistributor::sendToAllPlayers)
        player.server.playerList.broadcastSystemMessage(announcement(player, id, filename, copy, preview), false)
    }

    fun requestSave(player: ServerPlayer, id: String) {
        val file = find(id)
        if (file == null) {
            player.sendSystemMessage(
                Component.translatable("message.cbbees.share.missing").withStyle(ChatFormatting.RED)
            )
            return
        }

        // The lambda receives the packet as this, so each chunk is delivered only to the
        // requesting player.
        send(id, file, save = true, deliver = { PacketDistributor.sendToPlayer(player, this) })
    }

    private fun send(
        id: String,
        file: Path,
        save: Boolean,
        deliver: SharedSchematicPacket.() -> Unit,
    ) {
        // Reads the whole file into memory; a read failure is logged and no packet is sent.
        val bytes = try {
            Files.readAllBytes(file)
        } catch (e: Throwable) {
            CreateBuzzyBeez.LOGGER.error("Failed to read shared schematic $file", e)
            return
        }

        val filename = file.fileName.toString()
        // Each packet carries the total size plus one slice: a 70,000-byte file gives offsets 0,
        // 32768 and 65536, and the last slice holds 4,464 bytes. An empty file sends no packets.
        for (offset in bytes.indices step CHUNK_SIZE) {
            SharedSchematicPacket(
                id, filename, save, bytes.size,
                bytes.copyOfRange(offset, min(offset + CHUNK_SIZE, bytes.size)),
            ).deliver()
        }
    }

    private fun find(id: String): Path? {
        val dir = sharedDir.resolve(id)
        // Returns null for malformed ids or missing directories; otherwise it returns the first
        // .nbt entry that Files.list yields, in no defined order.
        if (!ID_PATTERN.matches(id) || !Files.isDirectory(dir)) return null
        // use closes the directory stream that Files.list opens.
        return Files.list(dir).use { files ->
            files.filter { it.toString().endsWith(".nbt") }.findFirst().orElse(null)
        }
    }

    private fun announcement(
        player: ServerPlayer,
        id: String,
        filename: String,
        file: Path,
        preview: Boolean,
    ): Component = Component.translatable(
        "message.cbbees.share.announcement",
        player.displayName,
        Component.literal(filename.removeSuffix(".nbt")).withStyle(ChatFormatting.GOLD),
    )
        .apply {
            // The size line is added only when the copy parses; a null from details just leaves it
            // out.
            details(file)?.let { append("\n").append(it) }
            // Slots are added only when the bytes were already streamed as a preview, with indices
            // 0 through 5.
            if (preview) for (i in 0..<PREVIEW_LINES) append("\n").append(previewSlot(id, i))
        }
        .append("\n").append(saveButton(id))

    /**
     * Blank clickable slot that opens the shared schematic; its insertion carries the id and the slot index.
     */
    private fun previewSlot(id: String, index: Int): MutableComponent =
        Component.literal(" ".repeat(PREVIEW_PADDING)).withStyle {
            // Every slot runs the same open command and shows the same hover; only the insertion
            // differs, ending in the slot index.
            it.withInsertion("$MARKER$id:$index")
                .withClickEvent(ClickEvent(ClickEvent.Action.RUN_COMMAND, "/cbbees shared $id open"))
                .withHoverEvent(
                    HoverEvent(
                        HoverEvent.Action.SHOW_TEXT,
                        Component.translatable("message.cbbees.share.open.hover"),
                    )
                )
        }

    /**
     * Clicking runs /cbbees shared <id> save for the clicking player.
     */
    private fun saveButton(id: String): MutableComponent =
        Component.translatable("message.cbbees.share.save").withStyle {
            it.withColor(ChatFormatting.GREEN)
                .withClickEvent(ClickEvent(ClickEvent.Action.RUN_COMMAND, "/cbbees shared $id save"))
                .withHoverEvent(
                    HoverEvent(
                        HoverEvent.Action.SHOW_TEXT,
                        Component.translatable("message.cbbees.share.save.hover"),
                    )
                )
        }

    private fun details(file: Path): Component? {
        val summary = try {
            // The accounter caps the decoded NBT at the upload limit; any read or summary failure
            // is swallowed and yields no details line.
            SchematicSummary.read(NbtIo.readCompressed(file, NbtAccounter.create(MAX_BYTES.toLong())))
        } catch (e: Throwable) {
            return null
        }

        return Component.translatable("message.cbbees.share.size", summary.sizeX, summary.sizeY, summary.sizeZ)
            .append(Component.literal("  "))
            .append(
                Component.translatable("message.cbbees.share.blocks", summary.blockCount)
                    .withStyle(ChatFormatting.GRAY)
            )
    }
}
