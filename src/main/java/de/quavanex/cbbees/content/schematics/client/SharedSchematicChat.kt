package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.CreateClient
import de.quavanex.cbbees.network.RequestSharedSchematicPacket
import de.quavanex.cbbees.network.SharedSchematicPacket
import java.io.ByteArrayOutputStream
import net.createmod.catnip.gui.ScreenOpener
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The client's side of shared schematics: puts the chunks of each shared schematic back together,
 * previews the ones shared with everyone, and saves one into the schematics folder when asked to.
 */
@OnlyIn(Dist.CLIENT)
object SharedSchematicChat {

    /** Transfers under way, by id and whether they are to be saved. */
    private val transfers = HashMap<Pair<String, Boolean>, ByteArrayOutputStream>()

    /** The schematics shared with everyone, by id. */
    private val received = HashMap<String, ByteArray>()

    fun receive(packet: SharedSchematicPacket) {
        val key = packet.id to packet.save
        val bytes = transfers.getOrPut(key, ::ByteArrayOutputStream).apply { write(packet.data) }
        if (bytes.size() < packet.totalSize) return
        transfers.remove(key)
        if (!packet.save) {
            received[packet.id] = bytes.toByteArray().also { SchematicPreviewRenderer.loadFromNbtBytes(packet.id, it) }
            return
        }
        val file = SchematicFiles.saveUnique(packet.filename.removeSuffix(".nbt"), bytes.toByteArray())
        CreateClient.SCHEMATIC_SENDER.refresh()
        Minecraft.getInstance().player?.displayClientMessage(Component.translatable("message.cbbees.share.saved", file), false)
    }

    /** Shows the preview of the shared schematic [id]; false when no such schematic was shared. */
    fun open(id: String): Boolean {
        SchematicPreviewRenderer.loadFromNbtBytes(id, received[id] ?: return false)
        ScreenOpener.open(PreviewScreen(id))
        return true
    }

    /** A shared schematic's preview, filling the screen. */
    private class PreviewScreen(private val id: String) : Screen(Component.translatable("message.cbbees.share.open.hover")) {
        override fun render(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) =
            SchematicPreviewRenderer.renderPreview(id, graphics, 0, 0, width, height, -30f, 45f, 1f)
    }

    /** Asks the server for the shared schematic [id] to save it; false when no such schematic was shared. */
    fun save(id: String): Boolean {
        if (id !in received) return false
        PacketDistributor.sendToServer(RequestSharedSchematicPacket(id))
        return true
    }
}
