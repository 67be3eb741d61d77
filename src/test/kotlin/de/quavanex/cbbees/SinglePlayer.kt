package de.quavanex.cbbees

import com.mojang.authlib.GameProfile
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlockEntity
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.items.AllItems
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Vec3i
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtIo
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate
import net.neoforged.fml.ModLoader
import net.neoforged.neoforge.capabilities.Capabilities
import java.nio.file.Files
import java.util.UUID
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

/**
 * A single-player game as the launcher starts it, in a game directory with no schematics yet: the mod loaded, a
 * server with the player "Dev", and the client joined as them.
 */
@OptIn(ExperimentalPathApi::class)
class SinglePlayer {
    val server = MinecraftServer().also {
        CreatePaths.SCHEMATICS_DIR.deleteRecursively()
        ModLoader.load()
        it.start()
    }
    val level get() = server.overworld()
    val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev")).also {
        server.playerList.add(it)
        Minecraft.getInstance().join(it)
    }
    val client: Minecraft get() = Minecraft.getInstance()
    val dropOff = BlockPos(-3, 64, 0)
    val supply = BlockPos(-3, 64, 3)

    /** Saves [blocks], a row along x, as the schematic [name] in the player's schematics folder. */
    fun saveSchematic(name: String, vararg blocks: Block) {
        val row = blocks.mapIndexed { x, block -> BlockPos(x, 100, 100).also { level.setBlockAndUpdate(it, block.defaultBlockState()) } }
        val template = StructureTemplate().apply { fillFromWorld(level, row.first(), Vec3i(blocks.size, 1, 1), false, Blocks.AIR) }
        Files.createDirectories(CreatePaths.SCHEMATICS_DIR)
        NbtIo.writeCompressed(template.save(CompoundTag()), CreatePaths.SCHEMATICS_DIR.resolve(name))
        row.forEach { level.removeBlock(it, false) }
    }

    /** A chest holding [stacks] with a logistics port of [type] on it. */
    fun storage(pos: BlockPos, type: PortType, vararg stacks: ItemStack) {
        level.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState())
        val chest = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null)!!
        stacks.forEachIndexed { slot, stack -> chest.insertItem(slot, stack, false) }
        level.setBlockAndUpdate(pos.above(), AllBlocks.LOGISTICS_PORT.defaultState.setValue(FaceAttachedHorizontalDirectionalBlock.FACE, AttachFace.FLOOR)
            .setValue(PortBlock.PORT_TYPE, type).setValue(PortBlock.PORT_STATE, PortState.VALID))
    }

    fun count(pos: BlockPos, item: Item): Int {
        val chest = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null)!!
        return (0 until chest.slots).map { chest.getStackInSlot(it) }.filter { it.`is`(item) }.sumOf { it.count }
    }

    /** A turning hive with two bees at the origin; a chest the drops go to, and one the [materials] come from. */
    fun hive(vararg materials: ItemStack) {
        level.setBlockAndUpdate(BlockPos(0, 64, 0), AllBlocks.MECHANICAL_BEEHIVE.defaultState)
        (level.getBlockEntity(BlockPos(0, 64, 0)) as MechanicalBeehiveBlockEntity).apply {
            returnBee(AllItems.MECHANICAL_BEE.asStack(2))
            speed = 32f
        }
        storage(dropOff, PortType.INSERT)
        storage(supply, PortType.EXTRACT, *materials)
    }

    fun run(ticks: Int) = repeat(ticks) {
        server.tickServer()
        client.tick()
    }

    fun stop() {
        client.leave()
        server.stopServer()
    }
}
