/*
 * Runs a share between two players on one server. Dev shares house.nbt from the browser, then the
 * client switches to Ann. The test reads Ann's last chat message and the shared folder to find the
 * share's id. Chat commands then open the preview and save it twice. The second save lands beside
 * the first under a numbered name, and an unknown id gets a fixed reply.
 */
package de.quavanex.cbbees.content.schematics

import com.mojang.authlib.GameProfile
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.schematics.client.SchematicPreviewRenderer
import de.quavanex.cbbees.items.AllItems
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.UUID
import kotlin.io.path.name

/** A player shares a schematic from the browser; another sees it announced, previews it and saves it. */
class SharedSchematicTest {
    private val game = SinglePlayer()
    private val client get() = game.client

    private fun click(text: String) {
        val screen = client.screen!!
        val widget = screen.children().filterIsInstance<AbstractWidget>().first { it.message.string == text }
        screen.mouseClicked(widget.x + 1.0, widget.y + 1.0, 0)
    }

    @Test
    fun aSharedSchematicIsAnnouncedPreviewedAndSaved() {
        // Ann is added to the player list before sharing, so she is online when Dev shares.
        val other = ServerPlayer(game.server, game.level, GameProfile(UUID.randomUUID(), "Ann")).also(game.server.playerList::add)
        game.saveSchematic("house.nbt", Blocks.STONE, Blocks.OAK_PLANKS)
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, AllItems.CONSTRUCTION_PLANNER.asStack())
        client.player!!.mainHandItem.item.use(client.level!!, client.player!!, InteractionHand.MAIN_HAND)
        click("house")
        click("Share with everyone online")

        // Ann's own schematics folder has no house.nbt.
        Files.delete(CreatePaths.SCHEMATICS_DIR.resolve("house.nbt"))
        // From here the client plays as Ann, so the later chat commands run as her.
        client.join(other)
        val announcement = other.receivedMessages().last().string
        // house.nbt was saved from two blocks in a row, so the announcement reports 2 x 1 x 1 and
        // 2 blocks.
        assertTrue("Dev shared the schematic house" in announcement && "2 x 1 x 1" in announcement && "2 blocks" in announcement, announcement)
        // single() fails unless the shared folder holds exactly one file. That file's name is the
        // id the commands use.
        val id = Files.list(CreatePaths.SCHEMATICS_DIR.resolve("shared")).use { it.toList().single().name }

        client.chat("/cbbees shared $id open")
        assertNotNull(client.screen, "the preview opens")
        assertNotNull(SchematicPreviewRenderer.state(id))
        client.chat("/cbbees shared $id save")
        client.chat("/cbbees shared $id save")
        // The second save finds house.nbt taken and writes house_1.nbt next to it.
        assertTrue(listOf("house.nbt", "house_1.nbt").all { Files.isRegularFile(CreatePaths.SCHEMATICS_DIR.resolve(it)) }, "saved twice, side by side")
        client.chat("/cbbees shared 0000beef save")
        assertEquals("That shared schematic is gone", client.player!!.receivedMessages().last().string)
        game.stop()
    }
}
