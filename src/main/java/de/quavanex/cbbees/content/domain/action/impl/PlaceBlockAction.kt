/*
 * Holds one queued placement of a block state at a position, which a bee worker carries out.
 * Running it skips hives, cases the belt under a tunnel, takes the items through consumeItems and
 * only then places the block through Create's schematic placement helper. save and load turn the
 * position, state, optional block entity tag and items into NBT and back, and inversion rebuilds
 * the block from a snapshot.
 */
package de.quavanex.cbbees.content.domain.action.impl

import com.simibubi.create.AllBlocks
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity
import com.simibubi.create.content.kinetics.belt.BeltHelper
import com.simibubi.create.foundation.utility.BlockHelper
import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.nbt.Tag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * represents placing a block
 */
class PlaceBlockAction(
    override val pos: BlockPos,
    val blockState: BlockState,
    val blockEntityTag: CompoundTag? = null,
    override val requiredItems: List<ItemStack> = emptyList()
) : BeeAction, ItemConsumingAction
{
    override fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean
    {
        // A hive at the target reports success with no items taken and nothing placed, so the hive
        // stays as it is.
        if (level.getBlockEntity(pos) is BeeHive) return true

        if (AllBlocks.ANDESITE_TUNNEL.has(blockState) || AllBlocks.BRASS_TUNNEL.has(blockState))
        {
            // A tunnel needs a belt segment below it; without one the action fails before any item
            // is taken.
            val below = BeltHelper.getSegmentBE(level, pos.below())
                ?: return false

            // Casing is only added to a bare belt, so an existing casing stays; an andesite tunnel
            // gives andesite casing and any other tunnel gives brass.
            if (below.casing == BeltBlockEntity.CasingType.NONE)
            {
                below.setCasingType(if (AllBlocks.ANDESITE_TUNNEL.has(blockState)) BeltBlockEntity.CasingType.ANDESITE else BeltBlockEntity.CasingType.BRASS)
            }
        }

        // consume items
        if (!consumeItems(worker))
            // If the items can't be taken, nothing is placed, but a belt casing set above stays in
            // place.
            return false

        // place block
        val representativeItem = requiredItems.firstOrNull() ?: ItemStack.EMPTY
        // The first required item is passed as the representative stack, or EMPTY when no items
        // are required.
        BlockHelper.placeSchematicBlock(level, blockState, pos, representativeItem, blockEntityTag)

        // particles
        if (level is ServerLevel)
        {
            // Sends one particle at the block centre, spread 0.2 on each axis, with speed 0.
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, 1, 0.2, 0.2, 0.2, 0.0)
        }

        return true
    }

    override fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction
    {
        // The inverse uses only the snapshot taken before placing, not this action's state.
        return before.restoreAt(pos)
    }

    fun save(registries: HolderLookup.Provider): CompoundTag
    {
        return CompoundTag().apply {
            putInt("X", pos.x)
            putInt("Y", pos.y)
            putInt("Z", pos.z)
            put("BlockState", NbtUtils.writeBlockState(blockState))
            if (blockEntityTag != null)
            {
                // Stores a copy, so later edits to the saved tag don't reach this action's tag.
                put("BlockEntityTag", blockEntityTag.copy())
            }
            val itemList = ListTag()
            requiredItems.forEach { stack ->
                itemList.add(stack.save(registries))
            }
            put("RequiredItems", itemList)
        }
    }

    companion object
    {
        fun load(tag: CompoundTag, registries: HolderLookup.Provider): PlaceBlockAction
        {
            // A missing coordinate key reads as 0.
            val pos = BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"))
            val state = NbtUtils.readBlockState(
                registries.lookupOrThrow(Registries.BLOCK),
                tag.getCompound("BlockState")
            )
            val blockEntityTag = if (tag.contains("BlockEntityTag")) tag.getCompound("BlockEntityTag").copy() else null
            val itemList = tag.getList("RequiredItems", Tag.TAG_COMPOUND.toInt())
            // Stacks that fail to parse are dropped, so the loaded list may be shorter than the
            // saved one.
            val items = (0 until itemList.size).map { itemList.getCompound(it) }
                .mapNotNull { ItemStack.parse(registries, it).orElse(null) }

            return PlaceBlockAction(pos, state, blockEntityTag, items)
        }
    }
}
