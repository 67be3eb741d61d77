/*
 * Drives a single-player game end to end to check that a Schematic Deployer builds a programmed
 * schematic on a redstone pulse. The construction planner selects a saved schematic, and the
 * client's PROGRAM placement tool turns it into a programmed schematic item. That item goes
 * through a hopper into one deployer, whose comparator output is sampled while it works. It is
 * then moved into a second deployer that is switched through its screen buttons. A third, empty
 * deployer checks that a pulse, an out-of-reach settings packet and a pickup request without a
 * planner produce nothing.
 */
package de.quavanex.cbbees.content.deployer

import com.simibubi.create.CreateClient
import com.simibubi.create.content.schematics.client.SchematicHandler
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.schematics.client.PlacementTools
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.DeployerSettingsPacket
import de.quavanex.cbbees.network.ProgramSchematicPacket
import de.quavanex.cbbees.network.SelectSchematicPacket
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

/** A job programmed with a planner is started by Schematic Deployers on a redstone pulse. */
class SchematicDeployerTest {
    private val game = SinglePlayer()
    private val level get() = game.level
    private val client get() = game.client
    /**
     * Expected blocks of the saved schematic, in order; row() reads blocks back in the same order
     * so the two lists compare directly.
     */
    private val built = listOf(Blocks.STONE, Blocks.STONE, Blocks.OAK_PLANKS)

    /**
     * Returns pos itself, so one call both places the deployer and names its position.
     */
    private fun deployer(pos: BlockPos) = pos.also { level.setBlockAndUpdate(it, AllBlocks.SCHEMATIC_DEPLOYER.defaultState) }

    /**
     * Side-less item handler of the block at pos; the !! fails the test at once if the block
     * exposes none.
     */
    private fun handler(pos: BlockPos) = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null)!!

    /**
     * The comparator reading stands for the deployer's state: the test expects 0 when empty, 1
     * when loaded, 8 while working and 15 just after deploying.
     */
    private fun comparator(pos: BlockPos) = level.getBlockState(pos).getAnalogOutputSignal(level, pos)

    /**
     * Placing a redstone block east of the deployer and removing it right away gives one rising
     * edge instead of a held signal.
     */
    private fun pulse(pos: BlockPos) {
        level.setBlockAndUpdate(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState())
        level.removeBlock(pos.east(), false)
    }

    /**
     * Three blocks from `from` stepping along `along`; for example, from (5,64,3) east it reads x
     * = 5, 6 and 7.
     */
    private fun row(from: BlockPos, along: Direction) = (0..2).map { level.getBlockState(from.relative(along, it)).block }

    @Test
    fun theProgramIsBuiltOnAPulseWhereItWasProgrammedOrTurnedBesideTheDeployer() {
        // 4 stone and 2 planks are enough for two builds of the row, at 2 stone and 1 plank each.
        game.hive(ItemStack(Items.STONE, 4), ItemStack(Items.OAK_PLANKS, 2))
        game.saveSchematic("row.nbt", *built.toTypedArray())
        game.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.CONSTRUCTION_PLANNER.asStack())
        PacketDistributor.sendToServer(SelectSchematicPacket("row.nbt"))
        // The client's hand is set directly to a copy of the server's planner, so the client does
        // not have to wait for an inventory sync.
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, game.player.mainHandItem.copy())
        // The position and pitch point the view at the stone placed next, so the first right click
        // lands the schematic there; the row is later expected at (5,64,3), just above it.
        client.player!!.setPos(5.5, 64.0, 0.5)
        client.player!!.xRot = 28.4f
        level.setBlockAndUpdate(BlockPos(5, 63, 3), Blocks.STONE.defaultBlockState())
        client.tick()
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        // The placement tools are indexed after Create's own tools, so PROGRAM's index is the
        // number of Create's tool entries plus its place in PlacementTools.all.
        CreateClient.SCHEMATIC_HANDLER.selectTool(SchematicHandler.Tool.entries.size + PlacementTools.all.indexOf(PlacementTools.PROGRAM))
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        val programmed = game.player.inventory.items.first { AllItems.PROGRAMMED_SCHEMATIC.isIn(it) }

        val first = deployer(BlockPos(10, 64, 0))
        level.setBlockAndUpdate(first.above(), Blocks.HOPPER.defaultBlockState())
        // Splits one item off the programmed stack into the hopper; the hopper is given 10 runs to
        // feed it into the deployer below.
        handler(first.above()).insertItem(0, programmed.split(1), false)
        game.run(10)
        assertEquals(1, comparator(first), "loaded by the hopper")
        pulse(first)
        // Samples the comparator on each of 700 single runs; distinct() keeps first appearances in
        // order, so the assertion checks the sequence of states.
        val readings = List(700) {
            game.run(1)
            comparator(first)
        }
        assertEquals(listOf(8, 15, 1), readings.distinct(), "working, then just deployed, then loaded again")
        assertEquals(built, row(BlockPos(5, 64, 3), Direction.EAST), "built where it was programmed")

        val second = deployer(BlockPos(12, 64, 6))
        // Moves the player next to the second deployer so that its screen can be used.
        game.player.setPos(12.5, 64.0, 3.5)
        level.getBlockState(second).useWithoutItem(client.level!!, client.player!!, BlockHitResult(Vec3.atCenterOf(second), Direction.UP, second, false))
        val screen = client.screen!!
        // Clicking each button by its current label toggles it: Absolute becomes relative mode,
        // and "none" becomes a rotation, so the row is expected above the deployer running south
        // instead of east.
        listOf("Mode: Absolute", "Rotation: none").forEach { text ->
            val button = screen.children().filterIsInstance<net.minecraft.client.gui.components.AbstractWidget>().first { it.message.string == text }
            screen.mouseClicked(button.x + 1.0, button.y + 1.0, 0)
        }
        // Moves the reloaded programmed item from the first deployer straight into the second.
        handler(second).insertItem(0, handler(first).extractItem(0, 1, false), false)
        pulse(second)
        game.run(700)
        assertEquals(built, row(second.above(), Direction.SOUTH), "Relative mode builds it above the Deployer, turned")

        val empty = deployer(BlockPos(20, 64, 0))
        pulse(empty)
        assertTrue(GlobalJobPool.allJobs.isEmpty(), "an empty Deployer starts nothing")
        assertEquals(0, comparator(empty))
        // The player still stands by the second deployer, so this settings packet for the far one
        // is expected to be refused and relative to stay false.
        PacketDistributor.sendToServer(DeployerSettingsPacket(empty, true, Rotation.CLOCKWISE_90, Mirror.NONE))
        assertEquals(false, (level.getBlockEntity(empty) as SchematicDeployerBlockEntity).relative, "a Deployer out of reach keeps its settings")
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        // With an empty hand, a pickup request must not create any non-empty programmed schematic.
        PacketDistributor.sendToServer(ProgramSchematicPacket(SchematicProgram.Pickup(empty, empty)))
        assertTrue(game.player.inventory.items.none { AllItems.PROGRAMMED_SCHEMATIC.isIn(it) && !it.isEmpty }, "no planner, no program")
        game.stop()
    }
}
