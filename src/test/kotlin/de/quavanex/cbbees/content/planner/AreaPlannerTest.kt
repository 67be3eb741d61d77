/*
 * Drives the area planners in single player against a hive stocked for one three-block row. The
 * deconstruction planner is checked for breaking a box, undo, redo, refusing oversized boxes, and
 * a job that does not carry over into a new world. The copy planner places a copy two blocks
 * higher and the bees build it. The master planner in Pickup mode gathers dropped items, with
 * corners set by free aim. hold and corner act on the client, and server-side results are checked
 * after game.run has let the bees work.
 */
package de.quavanex.cbbees.content.planner

import com.mojang.blaze3d.platform.InputConstants
import com.simibubi.create.content.schematics.client.SchematicHandler
import com.simibubi.create.CreateClient
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.StartDeconstructionPacket
import de.quavanex.cbbees.network.StartPickupPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.MutableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

/** A player selects boxes in the world with the area planners and the hive's bees act on them. */
class AreaPlannerTest {
    private val game = SinglePlayer()
    private val level get() = game.level
    private val client get() = game.client
    /** Holds [stack] on the server and, as the inventory sync hands it over, on the client. */
    private fun hold(stack: ItemStack) {
        game.player.setItemInHand(InteractionHand.MAIN_HAND, stack)
        // The client gets its own copy, so the client and server stacks are separate objects.
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, stack.copy())
        client.tick()
    }

    /** Right clicks a corner while standing at x + .5 looking north to south. */
    private fun corner(x: Int) {
        client.player!!.setPos(x + .5, 64.0, .5)
        client.tick()
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
    }

    /**
     * Reads x 0..2 at y 65 in row z.
     */
    private fun row(z: Int) = (0..2).map { level.getBlockState(BlockPos(it, 65, z)).block }

    private val blocks = listOf(Blocks.STONE, Blocks.STONE, Blocks.OAK_PLANKS)

    /** A hive with the materials of [blocks], and [blocks] in a row along x. */
    private fun hiveAndRow() {
        // 2 stone and 1 plank are exactly the materials of the row.
        game.hive(ItemStack(Items.STONE, 2), ItemStack(Items.OAK_PLANKS, 1))
        blocks.forEachIndexed { x, block -> level.setBlockAndUpdate(BlockPos(x, 65, 5), block.defaultBlockState()) }
    }

    @Test
    fun theDeconstructionPlannersBoxIsBrokenUndoneAndRedone() {
        hiveAndRow()
        hold(AllItems.DECONSTRUCTION_PLANNER.asStack())

        // A single corner and START_ACTION must not start a job.
        corner(0)
        client.pressKey(AllKeys.START_ACTION.key.value)
        assertTrue(GlobalJobPool.allJobs.isEmpty(), "one corner starts nothing")
        corner(2)
        client.pressKey(AllKeys.START_ACTION.key.value)
        game.run(600)
        assertEquals(List(3) { Blocks.AIR }, row(5), "the bees broke the box")
        // The drop-off receives what was broken: 2 stone and 1 plank.
        assertEquals(listOf(2, 1), listOf(game.count(game.dropOff, Items.STONE), game.count(game.dropOff, Items.OAK_PLANKS)), "and brought the drops")

        client.pressKey(AllKeys.UNDO.key.value)
        game.run(600)
        assertEquals(blocks, row(5), "UNDO puts them back")
        client.pressKey(AllKeys.REDO.key.value)
        game.run(600)
        assertEquals(List(3) { Blocks.AIR }, row(5), "REDO breaks them again")

        // The box from the origin to (199,99,199) spans 200 × 100 × 200 = 4,000,000 blocks.
        val far = BlockPos(199, 99, 199)
        listOf(StartDeconstructionPacket(BlockPos.ZERO, far), StartPickupPacket(BlockPos.ZERO, far)).forEach {
            PacketDistributor.sendToServer(it)
            assertEquals("cbbees.area.too_large", messageKeys(game.player).last(), "a box of four million blocks is refused")
        }

        // The world stops while a box is being broken; the next world takes the same box again.
        level.setBlockAndUpdate(BlockPos(0, 65, 5), Blocks.STONE.defaultBlockState())
        // A lambda, so each world gets a fresh packet for the same box.
        val box = { StartDeconstructionPacket(BlockPos(0, 65, 5), BlockPos(2, 65, 5)) }
        box().submit(game.player)
        game.stop()
        val next = SinglePlayer()
        // A new ServerPlayer with the same profile, so the second world sees the same player
        // identity.
        val player = ServerPlayer(next.server, next.level, game.player.gameProfile)
        next.level.setBlockAndUpdate(BlockPos(0, 65, 5), Blocks.STONE.defaultBlockState())
        box().submit(player)
        assertFalse("cbbees.job.already_running" in messageKeys(player), "the stopped world's job is gone")
        next.stop()
    }

    /**
     * Collects the key of every received message that is a MutableComponent and skips the rest.
     */
    private fun messageKeys(player: ServerPlayer) = player.receivedMessages().mapNotNull { (it as? MutableComponent)?.key }

    @Test
    fun theCopyPlannerBuildsACopyAndTheMasterPlannerGathersItems() {
        hiveAndRow()
        hold(AllItems.COPY_PLANNER.asStack())
        corner(0)
        corner(2)
        client.pressKey(AllKeys.START_ACTION.key.value)
        // Holds the server's current hand item again, so the client sees the planner as it is
        // after the start.
        hold(game.player.mainHandItem)
        // With MOVE_Y selected, two scroll steps raise the copy from y 65 to y 67.
        CreateClient.SCHEMATIC_HANDLER.selectTool(SchematicHandler.Tool.MOVE_Y.ordinal)
        repeat(2) { client.scroll(1.0) }
        client.pressKey(AllKeys.START_ACTION.key.value)
        game.run(600)
        assertEquals(blocks, (0..2).map { level.getBlockState(BlockPos(it, 67, 5)).block }, "the copy is built where it was placed")

        hold(AllItems.MASTER_PLANNER.asStack())
        // Scrolling down twice with shift held changes the master planner's mode; the assertion
        // below expects Pickup.
        client.player!!.isShiftKeyDown = true
        repeat(2) { client.scroll(-1.0) }
        client.player!!.isShiftKeyDown = false
        hold(game.player.mainHandItem)
        // Two sugar items of 2 each, at x 0.5 and 2.5 with z 10.5, for 4 in all.
        val items = listOf(0, 2).map { x -> ItemEntity(level, x + .5, 65.0, 10.5, ItemStack(Items.SUGAR, 2)).also(level::addFreshEntity) }
        // Free aim: the corners are points ten blocks ahead.
        InputConstants.PRESSED += AllKeys.FREE_AIM.key.value
        corner(0)
        corner(2)
        InputConstants.PRESSED.clear()
        client.pressKey(AllKeys.START_ACTION.key.value)
        game.run(600)
        assertTrue(items.all { it.isRemoved }, "the Master Planner in Pickup mode gathers the items")
        // 2 + 2 sugar gathered from the two items.
        assertEquals(4, game.count(game.dropOff, Items.SUGAR))
        game.stop()
    }
}
