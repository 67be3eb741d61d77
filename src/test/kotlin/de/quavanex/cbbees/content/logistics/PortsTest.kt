/*
 * Places each kind of port on a storage block the way a player does, through the server's game
 * mode, and checks that the port's block state and block entity follow what lies under it. start()
 * gives every test a fresh server and a player joined on the client, and stop() takes both down.
 * placePort lays stone, puts the storage on the stone and the port on the storage, so the port
 * always sits at `port` and reads `storage` below it. Both item ports go through checkItemPort.
 * The dock port is checked against a Create fluid tank, and the waggle port is driven through its
 * client screen.
 */
package de.quavanex.cbbees.content.logistics

import com.mojang.authlib.GameProfile
import com.simibubi.create.AllItems
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.logistics.dock.DockPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.ItemPortBlockEntity
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.content.logistics.transport.TransportMode
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlock
import de.quavanex.cbbees.content.logistics.transport.TransportPortBlockEntity
import de.quavanex.cbbees.content.logistics.waggle.WagglePortBlockEntity
import de.quavanex.cbbees.content.logistics.waggle.client.WagglePortScreen
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.fml.ModLoader
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import java.util.UUID

/** Each port, placed and wrenched by a player, follows the storage it sits on. */
class PortsTest {
    private lateinit var server: MinecraftServer
    private lateinit var player: ServerPlayer
    private val level get() = server.overworld()
    private val storage = BlockPos(0, 64, 0)
    /**
     * The port sits directly above the storage it reads.
     */
    private val port = storage.above()

    @BeforeEach
    fun start() {
        ModLoader.load()
        server = MinecraftServer()
        server.start()
        player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev"))
        // Two blocks south of the storage, close enough to use and wrench blocks around it.
        player.setPos(0.5, 64.0, 2.5)
        server.playerList.add(player)
        // Joins the client to this player, so the waggle test has a client level and player to
        // open the screen with.
        Minecraft.getInstance().join(player)
    }

    @AfterEach
    fun stop() {
        // The client leaves before the server stops.
        Minecraft.getInstance().leave()
        server.stopServer()
    }

    /** Right-clicks the top of [pos] holding [item], as a player does. */
    private fun useOnTop(item: ItemLike, pos: BlockPos) {
        val stack = ItemStack(item)
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
        // The hit point is the centre of the top face with face UP, so whatever is placed goes
        // into the block above pos.
        val hit = BlockHitResult(Vec3.atCenterOf(pos).add(0.0, 0.5, 0.0), Direction.UP, pos, false)
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, hit)
    }

    /**
     * The cast to T is unchecked, so a wrong type argument fails where the caller uses the result,
     * not inside this helper.
     */
    private fun <T> placePort(block: ItemLike, on: ItemLike): T {
        // The stone gives the storage something to be placed on; the storage then goes at
        // `storage` and the port at `port`.
        level.setBlockAndUpdate(storage.below(), Blocks.STONE.defaultBlockState())
        useOnTop(on, storage.below())
        useOnTop(block, storage)
        @Suppress("UNCHECKED_CAST")
        return level.getBlockEntity(port) as T
    }

    private fun portState() = level.getBlockState(port).getValue(PortBlock.PORT_STATE)

    private fun checkItemPort(be: ItemPortBlockEntity) {
        val chest = level.getCapability(Capabilities.ItemHandler.BLOCK, storage, Direction.UP)!!
        // Slot 0 starts with 10 dirt. After the port takes 4, the slot holds 10 - 4 = 6.
        chest.insertItem(0, ItemStack(Items.DIRT, 10), false)
        assertEquals(PortState.VALID, portState(), "valid on a chest")
        assertTrue(be.hasItemStack(ItemStack(Items.DIRT, 10)), "sees the chest's dirt")
        assertTrue(be.removeItemStack(ItemStack(Items.DIRT, 4)), "takes dirt out")
        assertTrue(be.addItemStack(ItemStack(Items.STONE, 3)).isEmpty, "puts stone in")
        assertEquals(6, chest.getStackInSlot(0).count, "the chest lost what was taken")
        level.removeBlock(storage, false)
        // The port state is read only after a server tick has passed since the chest was removed.
        server.tickServer()
        assertEquals(PortState.INVALID, portState(), "invalid once the chest is gone")
        assertFalse(be.hasItemStack(ItemStack(Items.DIRT)), "nothing to take without storage")
    }

    @Test
    fun logisticsPort_onAChest() {
        val be = placePort<ItemPortBlockEntity>(AllBlocks.LOGISTICS_PORT.get(), Blocks.CHEST)
        // A wrench used on the port's top switches its type to INSERT.
        useOnTop(AllItems.WRENCH.get(), port)
        assertEquals(PortType.INSERT, level.getBlockState(port).getValue(PortBlock.PORT_TYPE), "the wrench switches it to insert")
        checkItemPort(be)
    }

    @Test
    fun cargoPort_onAChest() {
        val be = placePort<TransportPortBlockEntity>(AllBlocks.CARGO_PORT.get(), Blocks.CHEST)
        // A new cargo port starts as a provider; the wrench switches it to requester.
        assertTrue(be.isValidProvider(), "placed as a provider")
        useOnTop(AllItems.WRENCH.get(), port)
        assertEquals(TransportMode.REQUESTER, level.getBlockState(port).getValue(TransportPortBlock.TRANSPORT_MODE), "wrenched to requester")
        assertTrue(be.isValidRequester(), "now a requester")
        checkItemPort(be)
    }

    @Test
    fun dockPort_onATank() {
        // The imported AllBlocks is this mod's registry, so Create's fluid tank is named in full.
        val be = placePort<DockPortBlockEntity>(AllBlocks.DOCK_PORT.get(), com.simibubi.create.AllBlocks.FLUID_TANK.get())
        val tank = level.getCapability(Capabilities.FluidHandler.BLOCK, storage, null)!!
        tank.fill(FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE)
        assertEquals(PortState.VALID, portState(), "valid on a tank")
        assertTrue(be.isValidForPickup(), "placed to extract")
        assertTrue(be.hasFluid(FluidStack(Fluids.WATER, 1000)), "sees the water")
        assertTrue(be.drainFluid(FluidStack(Fluids.WATER, 400)), "drains water")
        // 1000 filled minus 400 drained leaves 600.
        assertEquals(600, tank.getFluidInTank(0).amount, "the tank lost what was drained")
        // The wrench switches the dock port from extracting to inserting.
        useOnTop(AllItems.WRENCH.get(), port)
        assertTrue(be.isValidForDropOff(), "wrenched to insert")
        // fillFluid returns the amount accepted; all 500 fit, because the tank still holds only
        // 600.
        assertEquals(500, be.fillFluid(FluidStack(Fluids.WATER, 500)), "fills water")
        level.removeBlock(storage, false)
        assertEquals(PortState.INVALID, portState(), "invalid once the tank is gone")
    }

    @Test
    fun wagglePort_addressIsSetOnItsScreen() {
        // The waggle port is placed on plain stone; only its screen and address are checked here.
        level.setBlockAndUpdate(storage, Blocks.STONE.defaultBlockState())
        useOnTop(AllBlocks.WAGGLE_PORT.get(), storage)
        val be = level.getBlockEntity(port) as WagglePortBlockEntity
        val client = Minecraft.getInstance()
        val hit = BlockHitResult(Vec3.atCenterOf(port), Direction.UP, port, false)
        // Uses the block on the client level, which opens the port's screen.
        client.level!!.getBlockState(port).useWithoutItem(client.level!!, client.player!!, hit)
        val screen = client.screen as WagglePortScreen
        "Hive".forEach { screen.charTyped(it, 0) }
        screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0)
        assertEquals("Hive", be.address, "the address typed on the screen reaches the port")
    }
}
