/*
 * Drives the planner's browser end to end in a single-player game. Its helpers act on whatever
 * screen the client shows: they find widgets by their visible text and send clicks, typed
 * characters and key presses straight to that screen. The test then creates a folder, moves a
 * schematic into it, selects it, unselects it, renames the folder and deletes it. After each step
 * it checks the browser rows, the planner stack's schematic component and the files on disk. The
 * server player holds the planner instance itself and the client holds a copy, so checks on
 * planner read the server's item.
 */
package de.quavanex.cbbees.content.schematics

import com.simibubi.create.AllDataComponents
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.schematics.client.ConstructionPlannerScreen
import de.quavanex.cbbees.content.schematics.client.SchematicPreviewRenderer
import de.quavanex.cbbees.icons.AllCCRGuiTextures
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.UnselectSchematicPacket
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.core.Vec3i
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import java.nio.file.Files

/** A player sorts their schematics into folders in the Construction Planner's browser and chooses one for the planner. */
class ConstructionPlannerTest {
    private val game = SinglePlayer()
    private val client get() = game.client

    private fun usePlanner() = client.player!!.mainHandItem.item.use(client.level!!, client.player!!, InteractionHand.MAIN_HAND)

    /**
     * Browser rows are told apart from other widgets by width. Only widgets exactly as wide as the
     * row hover texture count, and their labels come back in screen order.
     */
    private fun rows() = client.screen!!.children().filterIsInstance<AbstractWidget>()
        .filter { it.width == AllCCRGuiTextures.PLANNER_ROW_HOVER.width }.map { it.message.string }

    private fun click(text: String) {
        val screen = client.screen!!
        // first() throws if no widget carries that text, so a missing button fails the test at
        // this point.
        val widget = screen.children().filterIsInstance<AbstractWidget>().first { it.message.string == text }
        // Clicks one pixel inside the widget's top-left corner with button 0, the left button, so
        // the point falls within the widget's bounds.
        screen.mouseClicked(widget.x + 1.0, widget.y + 1.0, 0)
    }

    private fun type(text: String) = text.forEach { client.screen!!.charTyped(it, 0) }

    private fun key(key: Int) = client.screen!!.keyPressed(key, 0, 0)

    @Test
    fun theChosenSchematicGoesOntoThePlannerFromItsFolder() {
        game.saveSchematic("house.nbt", Blocks.STONE, Blocks.STONE)
        game.saveSchematic("tower.nbt", Blocks.OAK_PLANKS, Blocks.OAK_PLANKS)
        val planner = AllItems.CONSTRUCTION_PLANNER.asStack()
        game.player.setItemInHand(InteractionHand.MAIN_HAND, planner)
        // The client gets its own copy. The server's stack stays the object that later assertions
        // read.
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, planner.copy())

        usePlanner()
        assertTrue(client.screen is ConstructionPlannerScreen, "with no schematic chosen, the planner opens the browser")
        assertEquals(listOf("house", "tower"), rows())

        click("New folder")
        type("towers")
        key(GLFW.GLFW_KEY_ENTER)
        click("tower")
        click("Move to...")
        click("towers")
        // Folders are listed before schematics, so the new towers folder now heads the list, above
        // house.
        assertEquals(listOf("towers", "house"), rows(), "the tower moved into the new folder")
        click("towers")
        assertEquals(listOf("tower"), rows())

        click("tower")
        // Polls up to 100 times, sleeping 20 ms only while the preview is LOADING, so it waits
        // about two seconds at most. It does not fail by itself if loading never ends; the asserts
        // below do.
        repeat(100) { if (SchematicPreviewRenderer.state("tower.nbt") == SchematicPreviewRenderer.State.LOADING) Thread.sleep(20) }
        client.screen!!.render(GuiGraphics(400, 240), 0, 0, 0f)
        // tower.nbt was saved from two oak plank blocks. That gives a 2x1x1 size and one material
        // entry whose amount reads x2.
        assertEquals(Vec3i(2, 1, 1), SchematicPreviewRenderer.getSize("tower.nbt"))
        assertEquals(listOf("x2"), SchematicPreviewRenderer.getMaterials("tower.nbt").map { it.amount })
        click("Select")
        assertEquals(null, client.screen)
        assertEquals("tower.nbt", planner.get(AllDataComponents.SCHEMATIC_FILE), "the server's planner holds the schematic")
        // Selecting uploads the file under the player's name, Dev, inside Create's uploaded
        // schematics folder.
        assertTrue(Files.isRegularFile(CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve("Dev/tower.nbt")), "and it was uploaded")

        PacketDistributor.sendToServer(UnselectSchematicPacket.INSTANCE)
        assertFalse(ConstructionPlannerItem.hasSchematic(planner))

        usePlanner()
        // The browser reopens with nothing chosen, so Select must leave the planner without a
        // schematic.
        click("Select")
        assertFalse(ConstructionPlannerItem.hasSchematic(planner), "selecting with no schematic chosen changes nothing")

        click("towers")
        click("Rename this folder")
        // Six backspaces erase the six letters of "towers" before the new name is typed.
        repeat(6) { key(GLFW.GLFW_KEY_BACKSPACE) }
        type("keep")
        key(GLFW.GLFW_KEY_ENTER)
        assertEquals(listOf("keep", "house"), rows(), "the renamed folder keeps its schematic")
        click("keep")
        assertEquals(listOf("tower"), rows())
        // Delete is clicked twice before the folder and its schematic are checked as gone.
        click("Delete")
        click("Delete")
        assertEquals(listOf("house"), rows(), "deleting the folder deletes its schematics")
        assertFalse(Files.exists(CreatePaths.SCHEMATICS_DIR.resolve("tower.nbt")))
        game.stop()
    }
}
