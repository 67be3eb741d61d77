/*
 * Plays Create's schematic workflow on the client and lets the server run until the hive's bees
 * finish. saveRowAndStand() builds a fixed scene. choose() sends the selection to the server and
 * mirrors the server's planner into the client's hand. look() sets the pitch and ticks so the
 * client updates what it aims at. The steps follow Create's order: deploy with a right click, pick
 * a tool, adjust with the scroll wheel, then start with START_ACTION. The second build reuses the
 * hive's leftovers from the first, which is why it lacks exactly one plank.
 */
package de.quavanex.cbbees.content.schematics

import com.simibubi.create.AllDataComponents
import com.simibubi.create.CreateClient
import com.simibubi.create.content.schematics.client.SchematicHandler
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.built.client.ClientBuiltSchematics
import de.quavanex.cbbees.content.domain.history.JobHistory
import de.quavanex.cbbees.content.schematics.client.ConstructPrompt
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.SelectSchematicPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

/** A player places a chosen schematic with Create's schematic tools, and the hive's bees build it. */
class SchematicBuildTest {
    private val game = SinglePlayer()
    private val level get() = game.level
    private val client get() = game.client
    private val handler get() = CreateClient.SCHEMATIC_HANDLER

    /** Chooses row.nbt in the browser and holds the planner, as the server's inventory sync hands it to the client. */
    private fun choose() {
        PacketDistributor.sendToServer(SelectSchematicPacket("row.nbt"))
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, game.player.mainHandItem.copy())
        // One tick lets the client act on the newly held planner before the next step.
        client.tick()
    }

    private fun look(pitch: Float) {
        client.player!!.xRot = pitch
        client.tick()
    }

    /** Saves the schematic row.nbt (stone, stone, planks along x) and puts the player, holding a planner, before a floor block. */
    private fun saveRowAndStand() {
        game.saveSchematic("row.nbt", Blocks.STONE, Blocks.STONE, Blocks.OAK_PLANKS)
        game.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.CONSTRUCTION_PLANNER.asStack())
        game.player.setPos(5.5, 64.0, 0.5)
        client.player!!.setPos(5.5, 64.0, 0.5)
        // The player stands at (5.5, 64, 0.5) facing +z, as yaw 0 does in Minecraft. This stone at
        // (5, 63, 3) is the floor aimed at, and the deploy anchor lands one block above it, at (5,
        // 64, 3).
        level.setBlockAndUpdate(BlockPos(5, 63, 3), Blocks.STONE.defaultBlockState())
    }

    @Test
    fun theBeesBuildTheTurnedSchematicAroundTheBlockInTheWay() {
        // The first build places only one stone, because the glass stays in its middle. That
        // leaves 2 stone and 0 planks for the second build, so it lacks 1 plank.
        game.hive(ItemStack(Items.STONE, 3), ItemStack(Items.OAK_PLANKS, 1))
        saveRowAndStand()
        val inTheWay = BlockPos(5, 64, 4)
        level.setBlockAndUpdate(inTheWay, Blocks.GLASS.defaultBlockState())

        choose()
        // The eye sits 1.62 above y 64. With tan 28.4° ≈ 0.54, the view drops those 1.62 blocks
        // over about 3 blocks, reaching the floor's top at z ≈ 3.5, on the block at z 3.
        look(28.4f)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        assertEquals(BlockPos(5, 64, 3), handler.transformation.anchor, "deployed on the block looked at")
        handler.selectTool(SchematicHandler.Tool.ROTATE.ordinal)
        // One scroll step with the rotate tool turns the row 90 degrees. Its line along x now runs
        // along z, from (5, 64, 3) to (5, 64, 5).
        client.scroll(1.0)

        client.pressKey(AllKeys.START_ACTION.key.value)
        assertTrue(ConstructPrompt.isOpen, "a block in the way opens the build modes")
        // The one block in the way is the glass at (5, 64, 4), where the turned row's middle stone
        // would go.
        assertEquals(1, ConstructPrompt.blocksInTheWay)
        // Scrolling back one step picks the mode that keeps the glass, and the right click
        // confirms it, as the assert below shows.
        client.scroll(-1.0)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        // 800 server ticks give the bees time to fly out and place the row.
        game.run(800)

        assertEquals(listOf(Blocks.STONE, Blocks.GLASS, Blocks.OAK_PLANKS), (3..5).map { level.getBlockState(BlockPos(5, 64, it)).block },
            "the turned row is built around the kept glass")
        assertEquals(listOf("row"), ClientBuiltSchematics.builds.map { it.name }, "the finished build reaches the client")

        // A second build, three blocks up, lacks the planks; the player looks at where they go.
        choose()
        look(28.4f)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        handler.selectTool(SchematicHandler.Tool.MOVE_Y.ordinal)
        // Three scroll steps with the vertical move tool raise the second build three blocks above
        // the first.
        repeat(3) { client.scroll(1.0) }
        client.pressKey(AllKeys.START_ACTION.key.value)
        game.run(300)
        val clipboard = com.simibubi.create.AllBlocks.CLIPBOARD.asStack()
        game.player.setItemInHand(InteractionHand.MAIN_HAND, clipboard)
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, clipboard.copy())
        client.player!!.setPos(7.5, 64.0, 0.5)
        look(-32f)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        // Each page line is the missing count, a space, then the item's translation key.
        assertEquals(listOf("1 block.minecraft.oak_planks"), game.player.mainHandItem.get(AllDataComponents.CLIPBOARD_PAGES),
            "the clipboard used on the running job lists what it lacks")

        game.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.CONSTRUCTION_PLANNER.asStack())
        choose()
        client.pressKey(AllKeys.STOP_ACTION.key.value)
        // One server tick lets the stop take effect before the job pool is checked.
        game.run(1)
        assertTrue(GlobalJobPool.allJobs.isEmpty(), "STOP_ACTION stops the job")
        game.stop()
    }

    @Test
    fun aCreativePlayerPrintsTheWholeSchematicAtOnce() {
        saveRowAndStand()
        // In creative mode the PRINT tool places blocks at once. No hive exists in this test, and
        // no ticks run before the check.
        game.player.setCreative(true)
        choose()
        look(28.4f)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        handler.selectTool(SchematicHandler.Tool.PRINT.ordinal)
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        // Unturned, the row runs along x from the anchor: stone at x 5 and 6, planks at x 7.
        assertEquals(listOf(Blocks.STONE, Blocks.STONE, Blocks.OAK_PLANKS), (5..7).map { level.getBlockState(BlockPos(it, 64, 3)).block })
        // All three placements are recorded as a single undo entry.
        assertEquals(1, JobHistory.of(game.player).entries().count(), "the print is one undo entry")
        game.stop()
    }
}
