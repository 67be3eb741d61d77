/*
 * Records a set of placed block states with an owner, dimension and name, reports which of those
 * positions in a level still hold the same block, and converts to and from NBT. `save` writes a
 * palette of distinct states plus parallel arrays of positions and palette indices, and `load`
 * rebuilds the map from them.
 */
package de.quavanex.cbbees.content.domain.built

import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.structure.BoundingBox
import java.util.UUID

class BuiltSchematic(
    val id: UUID,
    val ownerId: UUID,
    val dimension: ResourceKey<Level>,
    val name: String,
    val blocks: Map<BlockPos, BlockState>,
) {
    /**
     * `orElseThrow` throws when `blocks` is empty, so every instance needs at least one position.
     */
    val bounds: BoundingBox = BoundingBox.encapsulatingPositions(blocks.keys).orElseThrow()

    fun isIntact(level: Level, pos: BlockPos): Boolean {
        val block = level.getBlockState(pos).block
        // Only the `Block` is compared, not its properties. A position not in `blocks` yields
        // null, so the result is false.
        return block == blocks[pos]?.block
    }

    /**
     * Stops at the first intact position; `remainingBlocks` instead checks every position.
     */
    fun hasRemainingBlocks(level: Level): Boolean =
        blocks.keys.any { isIntact(level, it) }

    fun remainingBlocks(level: Level): List<BlockPos> =
        blocks.keys.filter { isIntact(level, it) }

    fun save(): CompoundTag {
        val tag = CompoundTag()
        tag.putUUID("Id", id)
        tag.putUUID("Owner", ownerId)
        tag.putString("Dimension", dimension.location().toString())
        tag.putString("Name", name)

        // Distinct states are stored once; each position refers to its state by palette index.
        val palette = blocks.values.distinct()
        // For example, the states [stone, dirt, stone] give the palette [stone, dirt] and the
        // stored indices [0, 1, 0].
        val paletteIndex = palette.withIndex().associate { it.value to it.index }
        val paletteTag = ListTag()
        palette.forEach { paletteTag.add(NbtUtils.writeBlockState(it)) }
        tag.put("Palette", paletteTag)
        // Keys and values of the same map iterate in matching order, so the i-th position pairs
        // with the i-th index.
        tag.putLongArray("Positions", blocks.keys.map(BlockPos::asLong).toLongArray())
        tag.putIntArray("States", blocks.values.map(paletteIndex::getValue).toIntArray())
        return tag
    }

    companion object {
        fun load(tag: CompoundTag, registries: HolderLookup.Provider): BuiltSchematic? {
            val blockLookup = registries.lookupOrThrow(Registries.BLOCK)
            val palette = tag.getList("Palette", Tag.TAG_COMPOUND.toInt())
                .map { NbtUtils.readBlockState(blockLookup, it as CompoundTag) }
            val positions = tag.getLongArray("Positions")
            val states = tag.getIntArray("States")
            // Rejecting an empty array also keeps the constructor's `bounds` from throwing.
            if (positions.isEmpty() || positions.size != states.size) {
                return null
            }
            return BuiltSchematic(
                tag.getUUID("Id"),
                tag.getUUID("Owner"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))),
                tag.getString("Name"),
                positions.indices.associate { BlockPos.of(positions[it]) to palette[states[it]] },
            )
        }
    }
}
