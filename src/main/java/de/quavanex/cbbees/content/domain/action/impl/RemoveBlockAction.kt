package de.quavanex.cbbees.content.domain.action.impl

import com.simibubi.create.content.kinetics.belt.BeltBlock
import com.simibubi.create.content.kinetics.belt.BeltHelper
import com.simibubi.create.content.schematics.requirement.ItemRequirement
import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.fluids.FluidStack
import kotlin.math.ceil

/**
 * Removes the block at [pos] ([state] is the block expected there, when known); the bee takes
 * what the block is made of. A belt segment takes its whole belt with it.
 */
class RemoveBlockAction(override val pos: BlockPos, val state: BlockState? = null) : BeeAction {

    override fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean {
        if (level.getBlockEntity(pos) is BeeHive) return true
        for (changed in changedPositions(level)) {
            val current = level.getBlockState(changed)
            if (current.isAir) continue
            val drops = ItemRequirement.of(current, level.getBlockEntity(changed)).requiredItems.map { it.stack.copy() }
            if (current.block is LiquidBlock) {
                // A source is scooped up whole; the bee carries it to a dock port.
                if (current.fluidState.isSource && worker.carriedFluid.isEmpty) {
                    worker.carriedFluid = FluidStack(current.fluidState.type, 1000)
                }
                level.setBlock(changed, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)
                continue
            }
            level.setBlock(changed, current.fluidState.createLegacyBlock(), Block.UPDATE_ALL)
            for (drop in drops) {
                val rest = worker.addToInventory(drop)
                if (!rest.isEmpty) {
                    level.addFreshEntity(ItemEntity(level, worker.getWorkerX(), worker.getWorkerY(), worker.getWorkerZ(), rest))
                }
            }
        }
        return true
    }

    override fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction = before.restoreAt(pos)

    /** A removed belt segment is undone by laying the whole belt again. */
    override fun inversion(level: Level, pos: BlockPos, before: BlockSnapshot): BeeAction? {
        val chain = beltChain(level) ?: return inversion(pos, before)
        return PlaceBeltAction.of(level, chain)
    }

    override fun changedPositions(level: Level): Collection<BlockPos> = beltChain(level) ?: listOf(pos)

    private fun beltChain(level: Level): List<BlockPos>? {
        val segment = BeltHelper.getSegmentBE(level, pos) ?: return null
        return BeltBlock.getBeltChain(level, segment.controller)
    }

    fun save(): CompoundTag = CompoundTag().apply {
        putInt("X", pos.x)
        putInt("Y", pos.y)
        putInt("Z", pos.z)
        state?.let { put("BlockState", NbtUtils.writeBlockState(it)) }
    }

    override fun toString(): String = "RemoveBlockAction($pos)"

    companion object {
        /** Diamond pickaxes and shovels mine this much faster than a hand. */
        private const val DIAMOND_SPEED = 8.0

        /**
         * Ticks a diamond tool of the right kind takes to mine [state], as vanilla counts them:
         * zero for blocks that break at once and for fluids, which are scooped up.
         */
        fun diamondToolTicks(level: Level, pos: BlockPos, state: BlockState): Double {
            val hardness = state.getDestroySpeed(level, pos).toDouble()
            if (state.block is LiquidBlock || hardness <= 0.0) return 0.0
            val progressPerTick = DIAMOND_SPEED / hardness / 30.0
            return if (progressPerTick >= 1.0) 0.0 else ceil(1.0 / progressPerTick)
        }

        fun load(tag: CompoundTag, registries: HolderLookup.Provider): RemoveBlockAction {
            val state = if (tag.contains("BlockState")) {
                NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound("BlockState"))
            } else {
                null
            }
            return RemoveBlockAction(BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z")), state)
        }
    }
}
