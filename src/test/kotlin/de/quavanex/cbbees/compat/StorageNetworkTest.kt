/*
 * Builds the same three-block row three times, each time from a storage network under a pickup
 * port, while the hive's own supply chest stays empty. An AE2 interface and a Refined Storage
 * controller each hold one stone and one dirt plus a pattern for the planks. A final AE2 run
 * without the pattern must leave the planks unbuilt and stall its job. Each network is removed
 * before the next is placed, so only one supplies each build.
 */
package de.quavanex.cbbees.compat

import appeng.api.config.Actionable
import appeng.api.networking.IInWorldGridNodeHost
import appeng.api.stacks.AEItemKey
import appeng.core.definitions.AEBlocks
import appeng.me.Grid
import com.refinedmods.refinedstorage.api.core.Action
import com.refinedmods.refinedstorage.api.storage.Actor
import com.refinedmods.refinedstorage.common.content.Blocks as RSBlocks
import com.refinedmods.refinedstorage.common.controller.ControllerBlockEntity
import com.refinedmods.refinedstorage.common.support.resource.ItemResource
import de.quavanex.cbbees.SinglePlayer
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.StallReason
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.SelectSchematicPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.lwjgl.glfw.GLFW

/** Ports on AE2 and Refined Storage networks supply the bees, and the networks craft what a job lacks. */
class StorageNetworkTest {
    private val game = SinglePlayer()
    private val level get() = game.level
    private val client get() = game.client
    private val row = listOf(Blocks.STONE, Blocks.DIRT, Blocks.OAK_PLANKS)
    private val planks = ItemStack(Blocks.OAK_PLANKS)

    /** A network [block] at [pos] with a pickup port on it, where a chest stood. */
    private fun network(pos: BlockPos, block: Block) {
        // storage puts a chest with a pickup port on top of it. The chest is then replaced by the
        // network block, and the port stays on it.
        game.storage(pos, PortType.EXTRACT)
        level.setBlockAndUpdate(pos, block.defaultBlockState())
    }

    private fun remove(pos: BlockPos) = listOf(pos.above(), pos).forEach { level.removeBlock(it, false) }

    private fun grid(pos: BlockPos) = (level.getBlockEntity(pos) as IInWorldGridNodeHost).getGridNode(null) as Grid

    /** The player places row.nbt on the floor at x and starts the build. */
    private fun construct(x: Int) {
        // Stone under the row's first position; this is the block the player's click lands on.
        level.setBlockAndUpdate(BlockPos(x, 63, 3), Blocks.STONE.defaultBlockState())
        game.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.CONSTRUCTION_PLANNER.asStack())
        PacketDistributor.sendToServer(SelectSchematicPacket("row.nbt"))
        client.player!!.setItemInHand(InteractionHand.MAIN_HAND, game.player.mainHandItem.copy())
        client.player!!.setPos(x + .5, 64.0, .5)
        // The eye is about 1.62 above y 64, and a 28.4° downward pitch drops that far over about 3
        // blocks forward. Facing +z from z 0.5, the ray therefore meets the top of the stone near
        // z 3.5.
        client.player!!.xRot = 28.4f
        client.tick()
        client.click(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        client.pressKey(AllKeys.START_ACTION.key.value)
    }

    /**
     * The three blocks at y 64, z 3 starting at x, compared with row in order.
     */
    private fun built(x: Int) = (0..2).map { level.getBlockState(BlockPos(x + it, 64, 3)).block }

    @Test
    @Timeout(120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    fun networksSupplyTheBeesAndCraftWhatIsMissing() {
        game.hive()
        game.saveSchematic("row.nbt", *row.toTypedArray())

        val me = BlockPos(-3, 64, 6)
        network(me, AEBlocks.INTERFACE.block())
        // One stone and one dirt go into the ME grid. The planks can come only from the pattern.
        listOf(Blocks.STONE, Blocks.DIRT).forEach { grid(me).insert(AEItemKey.of(ItemStack(it)), 1, Actionable.MODULATE, null) }
        grid(me).addPattern(AEItemKey.of(planks))
        construct(5)
        game.run(1000)
        assertEquals(row, built(5), "the ME network supplied the stone and dirt, and crafted the planks")
        remove(me)

        val rs = BlockPos(-3, 64, 9)
        network(rs, RSBlocks.CONTROLLER)
        val network = (level.getBlockEntity(rs) as ControllerBlockEntity).network
        listOf(Blocks.STONE, Blocks.DIRT).forEach { network.insert(ItemResource.ofItemStack(ItemStack(it)), 1, Action.EXECUTE, Actor.EMPTY) }
        network.addPattern(ItemResource.ofItemStack(planks))
        // Each build starts at a new x so the rows never overlap: 5 to 7, 10 to 12, then 15 to 17.
        construct(10)
        game.run(1000)
        assertEquals(row, built(10), "so did the Refined Storage network")
        remove(rs)

        network(me, AEBlocks.INTERFACE.block())
        listOf(Blocks.STONE, Blocks.DIRT).forEach { grid(me).insert(AEItemKey.of(ItemStack(it)), 1, Actionable.MODULATE, null) }
        construct(15)
        game.run(600)
        assertEquals(Blocks.AIR, built(15)[2], "without planks or a pattern for them")
        // single() also requires that the two finished builds have left the pool, leaving only
        // this stalled job.
        assertEquals(StallReason.MISSING_MATERIALS, GlobalJobPool.allJobs.single().stall?.reason, "the job waits for materials")
        game.stop()
    }
}
