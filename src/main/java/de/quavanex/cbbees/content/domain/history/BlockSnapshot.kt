package de.quavanex.cbbees.content.domain.history

import com.simibubi.create.content.schematics.requirement.ItemRequirement
import com.simibubi.create.foundation.utility.BlockHelper

import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction

import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.fluids.FluidStack

/**
 * A captured block state plus its block-entity data — one side of a
 * [BlockChange]. [restoreAt] builds the action that puts it back.
 */
data class BlockSnapshot(
    val state: BlockState,
    val blockEntityTag: CompoundTag?,
) {
    /**
     * The bee action that puts this snapshot at [pos]. Restoring an empty
     * snapshot is a removal; a source fluid is re-placed as a fluid block
     * (a flowing one is removed); anything else is a placement of the
     * captured state with its required items.
     */
    fun restoreAt(pos: BlockPos): BeeAction =
        when {
            state.isAir -> RemoveBlockAction(pos)

            state.block is LiquidBlock ->
                if (state.fluidState.isSource) {
                    PlaceFluidAction(pos, FluidStack(state.fluidState.type, 1000))
                } else {
                    RemoveBlockAction(pos)
                }

            else -> {
                val tag = blockEntityTag?.copy()
                val items =
                    ItemRequirement
                        .of(
                            state,
                            null,
                        ).requiredItems
                        .map { it.stack.copy() }
                PlaceBlockAction(pos, state, tag, items)
            }
        }

    /** Save file format. */
    fun save(): CompoundTag =
        CompoundTag().apply {
            put("State", NbtUtils.writeBlockState(state))
            blockEntityTag?.let { put("Tag", it.copy()) }
        }

    companion object {
        /** Snapshot of [pos] as it currently is — block entity data via [BlockHelper.prepareBlockEntityData]. */
        fun capture(
            level: Level,
            pos: BlockPos,
        ): BlockSnapshot {
            val state = level.getBlockState(pos)
            return BlockSnapshot(state, BlockHelper.prepareBlockEntityData(level, state, level.getBlockEntity(pos)))
        }

        /** Inverse of [save]. */
        fun load(
            tag: CompoundTag,
            registries: HolderLookup.Provider,
        ): BlockSnapshot {
            val state =
                NbtUtils.readBlockState(
                    registries.lookupOrThrow(Registries.BLOCK),
                    tag.getCompound("State"),
                )
            val blockEntityTag = if (tag.contains("Tag")) tag.getCompound("Tag") else null
            return BlockSnapshot(state, blockEntityTag)
        }
    }
}
