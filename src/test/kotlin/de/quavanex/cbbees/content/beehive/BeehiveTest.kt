/*
 * Three end-to-end scenarios, each on its own freshly started server that is ticked by hand and
 * stopped at the end. The first dispatches a deconstruction job to a mechanical hive and follows
 * its bees on server and client. The second does the same work through a Portable Beehive held by
 * the player, then checks that the hive follows the player after a respawn. The third lets a
 * bumble bee move items between two cargo-ported chests.
 */
package de.quavanex.cbbees.content.beehive

import com.mojang.authlib.GameProfile
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobDispatcher
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.registry.AllDataComponents
import com.simibubi.create.AllFluids
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.content.logistics.transport.TransportMode
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlock
import de.quavanex.cbbees.content.bee.server.BeeType
import net.minecraft.world.item.ItemStack
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.items.AllItems
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.fml.ModLoader
import net.neoforged.neoforge.capabilities.Capabilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

/** A turning hive's bees deconstruct blocks and bring the drops to the drop-off port. */
class BeehiveTest {

    @Test
    fun beesFlyOutBreakTheBlocksDeliverTheDropsAndComeHome() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev"))
        val hivePos = BlockPos(0, 64, 0)
        level.setBlockAndUpdate(hivePos, AllBlocks.MECHANICAL_BEEHIVE.defaultState)
        val hive = level.getBlockEntity(hivePos) as MechanicalBeehiveBlockEntity
        val bees = AllItems.MECHANICAL_BEE.asStack(2)
        player.setItemInHand(InteractionHand.MAIN_HAND, bees)
        // Using the two bee items on the hive's top face puts them in the hive; the test later
        // expects both back as available bees.
        player.gameMode.useItemOn(player, level, bees, InteractionHand.MAIN_HAND, BlockHitResult(Vec3.atCenterOf(hivePos), Direction.UP, hivePos, false))
        hive.speed = 32f

        // The chest east of the hive gets an insert port on top, making it the drop-off the drops
        // must reach.
        val chest = BlockPos(4, 64, 0)
        level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState())
        level.setBlockAndUpdate(
            chest.above(),
            AllBlocks.LOGISTICS_PORT.defaultState.setValue(FaceAttachedHorizontalDirectionalBlock.FACE, AttachFace.FLOOR)
                .setValue(PortBlock.PORT_TYPE, PortType.INSERT).setValue(PortBlock.PORT_STATE, PortState.VALID),
        )
        val targets = (0..2).map { BlockPos(it, 64, 6) }
        targets.forEach { level.setBlockAndUpdate(it, Blocks.STONE.defaultBlockState()) }
        val job = BeeJob(UUID.randomUUID(), targets.first(), level, JobType.Deconstruction)
        // One removal batch per stone, all added to the job before it is dispatched.
        job.addBatches(targets.map { SchematicCreateBridge.removalBatch(it, level.getBlockState(it), 64, job) })
        GlobalJobPool.dispatchNewJob(job)
        server.playerList.add(player)
        Minecraft.getInstance().join(player)
        // Turns on the debug chat messages, which are checked at the end by their "[BEE" prefix.
        server.commands.performPrefixedCommand(player.createCommandSourceStack(), "/cbbees debug")

        var flew = false
        var drawn = false
        repeat(400) {
            // Positions before the tick are keyed by bee id. A bee counts as having flown only if
            // it existed before the tick and its position changed; bees that appear during the
            // tick are skipped.
            val before = ServerBeeManager.allBees.associate { it.id to it.pos }
            server.tickServer()
            Minecraft.getInstance().tick()
            flew = flew || ServerBeeManager.allBees.any { bee -> before[bee.id]?.let { it != bee.pos } == true }
            // Records that the client tracked at least one bee at some tick. The later assertion
            // needs this plus an empty tracker, so the client must have seen bees appear and then
            // leave.
            drawn = drawn || BeeClientTracker.bees.isNotEmpty()
        }

        assertTrue(flew, "bees left the hive and flew")
        assertTrue(drawn && BeeClientTracker.bees.isEmpty(), "the client followed the bees until they were home")
        assertTrue(targets.all { level.getBlockState(it).isAir }, "the blocks are gone")
        val stored = level.getCapability(Capabilities.ItemHandler.BLOCK, chest, Direction.UP)!!
        // Only stacks of stone are summed, so the three removed stone blocks must arrive as three
        // stone items.
        assertEquals(3, (0 until stored.slots).sumOf { stored.getStackInSlot(it).takeIf { s -> s.`is`(Items.STONE) }?.count ?: 0 }, "drops delivered")
        assertEquals(2, hive.availableBeeCount, "bees are back in the hive")
        assertTrue(ServerBeeManager.allBees.isEmpty(), "no bee is left out")
        assertTrue(player.receivedMessages().any { it.string.startsWith("[BEE") }, "/cbbees debug shows what the bees do")
        Minecraft.getInstance().leave()
        server.stopServer()
    }

    @Test
    fun portableHiveBeesWorkAroundThePlayerAndPayHoney() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev"))
        player.setPos(0.5, 64.0, 0.5)
        server.playerList.add(player)
        val portable = AllItems.PORTABLE_BEEHIVE.asStack()
        player.setItemInHand(InteractionHand.MAIN_HAND, portable)
        fun useOn(pos: BlockPos) = player.gameMode.useItemOn(player, level, portable, InteractionHand.MAIN_HAND, BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false))

        val tank = BlockPos(0, 64, 4)
        level.setBlockAndUpdate(tank, com.simibubi.create.AllBlocks.FLUID_TANK.defaultState)
        level.getCapability(Capabilities.FluidHandler.BLOCK, tank, null)!!
            .fill(FluidStack(AllFluids.HONEY.get().source, 1000), IFluidHandler.FluidAction.EXECUTE)
        // The portable hive is used on a Create tank holding 1000 mB of honey. The later check
        // expects 1000 minus one rewind's cost, so the hive must have taken all 1000.
        useOn(tank)
        val hivePos = BlockPos(2, 64, 4)
        level.setBlockAndUpdate(hivePos, AllBlocks.MECHANICAL_BEEHIVE.defaultState)
        (level.getBlockEntity(hivePos) as MechanicalBeehiveBlockEntity).returnBee(AllItems.MECHANICAL_BEE.asStack())
        useOn(hivePos)
        // The hive is removed once its one bee was taken, leaving the portable hive as the only
        // source of bees.
        level.removeBlock(hivePos, false)

        val target = BlockPos(3, 64, 0)
        level.setBlockAndUpdate(target, Blocks.STONE.defaultBlockState())
        server.tickServer()
        val job = BeeJob(UUID.randomUUID(), target, level, JobType.Deconstruction, player.uuid)
        // The job is owned by the player and goes through completeJobSetup with that player,
        // rather than through dispatchNewJob.
        JobDispatcher.completeJobSetup(job, listOf(SchematicCreateBridge.removalBatch(target, level.getBlockState(target), 64, job)), target, player, "cbbees.deconstruction.started")
        repeat(200) { server.tickServer() }

        assertTrue(level.getBlockState(target).isAir, "the portable hive's bee broke the block")
        assertEquals(1, portable.get(AllDataComponents.HIVE_BEES.get()), "the bee is back in the portable hive")
        // HONEY_PER_REWIND is taken once from the 1000 mB, so exactly one rewind was paid.
        assertEquals(1000 - PortableBeehive.HONEY_PER_REWIND, portable.get(AllDataComponents.HIVE_HONEY.get()), "its rewind was paid with honey")

        server.playerList.players.remove(player)
        // A new ServerPlayer with the same profile stands 40 blocks east and holds the same
        // portable stack, as after a respawn.
        val respawned = ServerPlayer(server, level, player.gameProfile).apply { setPos(40.5, 64.0, 0.5) }
        respawned.setItemInHand(InteractionHand.MAIN_HAND, portable)
        server.playerList.add(respawned)
        server.tickServer()
        val hives = ServerBeeNetworkManager.networks.flatMap { it.components }.filterIsInstance<PortableBeehive>()
        // The list must equal exactly the new position (40, 64, 0). So only one portable hive is
        // registered, and it no longer sits at the old player's place.
        assertEquals(listOf(respawned.blockPosition()), hives.map { it.pos }, "after a respawn the hive follows the new player")
        server.stopServer()
    }

    @Test
    fun bumbleBeeCarriesCargoFromProviderToRequester() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        val hivePos = BlockPos(0, 64, 0)
        level.setBlockAndUpdate(hivePos, AllBlocks.MECHANICAL_BEEHIVE.defaultState)
        val hive = level.getBlockEntity(hivePos) as MechanicalBeehiveBlockEntity
        hive.returnBee(AllItems.MECHANICAL_BUMBLE_BEE.asStack())
        hive.speed = 32f
        // Both chests get a cargo port on top. Destructuring takes the item handler of the chest
        // at (4, 64, 0) as provider and that of the chest at (0, 64, 4) as requester.
        val (provider, requester) = listOf(BlockPos(4, 64, 0), BlockPos(0, 64, 4)).map { chest ->
            level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState())
            level.setBlockAndUpdate(chest.above(), AllBlocks.CARGO_PORT.defaultState
                .setValue(FaceAttachedHorizontalDirectionalBlock.FACE, AttachFace.FLOOR).setValue(PortBlock.PORT_STATE, PortState.VALID))
            level.getCapability(Capabilities.ItemHandler.BLOCK, chest, Direction.UP)!!
        }
        // Switches only the port above the requester chest to REQUESTER; the other port keeps its
        // default mode.
        level.setBlockAndUpdate(BlockPos(0, 65, 4), level.getBlockState(BlockPos(0, 65, 4)).setValue(TransportPortBlock.TRANSPORT_MODE, TransportMode.REQUESTER))
        provider.insertItem(0, ItemStack(Items.DIRT, 5), false)
        repeat(200) { server.tickServer() }

        // All five dirt must land in the requester's first slot, leaving the provider's first slot
        // empty.
        assertEquals(5, requester.getStackInSlot(0).count, "the requester's chest got the cargo")
        assertTrue(provider.getStackInSlot(0).isEmpty, "the provider's chest gave it")
        assertTrue(hive.hasBeeOfType(BeeType.TRANSPORT), "the bumble bee is home")
        server.stopServer()
    }
}
