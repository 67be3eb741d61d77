package de.quavanex.cbbees.content.schematics

import com.simibubi.create.AllDataComponents
import com.simibubi.create.content.schematics.SchematicItem
import com.simibubi.create.content.schematics.requirement.ItemRequirement
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.createmod.catnip.levelWrappers.SchematicLevel
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate
import net.neoforged.neoforge.fluids.FluidStack

/** Turns schematics and areas into the task batches of bee jobs, in [level], building in [mode]. */
class SchematicCreateBridge(private val level: Level, private val mode: BuildMode = BuildModes.REPLACE) {
    /**
     * A detached level: the schematic is placed here, not into [level].
     */
    private val schematic = SchematicLevel(level)
    private var box: List<BlockPos> = emptyList()

    /**
     * Loads the schematic a planner holds, placed as its components say, into a detached level, as
     * Create's printer does; false when it has no blocks.
     */
    fun loadSchematic(planner: ItemStack): Boolean {
        val template = SchematicItem.loadSchematic(level, planner)
        // A planner without an anchor is placed at the origin; rotation and mirror default to
        // none.
        val anchor = planner.getOrDefault(AllDataComponents.SCHEMATIC_ANCHOR, BlockPos.ZERO)
        val settings = StructurePlaceSettings()
            .setRotation(planner.getOrDefault(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE))
            .setMirror(planner.getOrDefault(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE))
        template.placeInWorld(schematic, anchor, anchor, settings, level.random, Block.UPDATE_CLIENTS)
        // Every position within the template's size, rotated and mirrored as placed and shifted by
        // the anchor. Example: size 2x1x3 gives 6 positions.
        box = BlockPos.betweenClosed(BlockPos.ZERO, BlockPos(template.size).offset(-1, -1, -1))
            .map { StructureTemplate.calculateRelativePosition(settings, it).offset(anchor) }
        // False when the placed template holds no blocks.
        return schematic.allPositions.isNotEmpty()
    }

    /**
     * The batches building the loaded schematic: what stands in the way is broken first, when the mode
     * replaces blocks (and, when it clears empty spots, whatever stands where the schematic is empty),
     * then each block is placed, fluids last.
     */
    fun generateBuildTasks(job: BeeJob): List<TaskBatch> {
        // Throws on an empty box, so [loadSchematic] must run first; the top y sets the removal
        // phases.
        val anchorY = box.maxOf { it.y }
        val batches = ArrayList<TaskBatch>()
        for (pos in box) {
            val existing = level.getBlockState(pos)
            val state = schematic.getBlockState(pos)
            if (state.isAir) {
                if (mode.clearsEmptySpots && !existing.isAir) batches += removalBatch(pos, existing, anchorY, job)
                continue
            }
            // A spot that already holds the wanted state is skipped.
            if (existing == state) continue
            if (BuildModes.isOccupied(existing)) {
                // In a mode that keeps blocks, an occupied spot is left as is and nothing is
                // placed there.
                if (!mode.replacesBlocks) continue
                batches += removalBatch(pos, existing, anchorY, job)
            }
            val fluid = state.block is LiquidBlock
            // Fluids are placed as 1000 mB, one bucket.
            val task = if (fluid) BeeTask.placeFluid(pos, FluidStack(state.fluidState.type, 1000), job)
            else BeeTask.place(pos, state, ItemRequirement.of(state, null).requiredItems.map { it.stack.copy() },
                BlockPlacementClassifier.calculatePriority(pos, state),
                schematic.getBlockEntity(pos)?.saveWithoutMetadata(level.registryAccess()), job)
            // Each block gets its own one-task batch, phased after what it replaces.
            batches += TaskBatch(listOf(task), job, pos, BlockPlacementClassifier.placementPhase(fluid))
        }
        return batches
    }

    /** The batches removing the blocks at [positions], top down; [onComplete] gets them. */
    fun generateRemovalTasksAsync(positions: List<BlockPos>, job: BeeJob, budgetMs: Double, onComplete: (List<TaskBatch>) -> Unit) {
        // Air is skipped, and the highest block comes first; [onComplete] is called before this
        // returns.
        val sorted = positions.filter { !level.getBlockState(it).isAir }.sortedWith(BlockPosYDescendingComparator())
        // 0 when there is nothing to remove.
        val anchorY = sorted.firstOrNull()?.y ?: 0
        onComplete(sorted.map { removalBatch(it, level.getBlockState(it), anchorY, job) })
    }

    companion object {
        /** The batch removing [state] at [pos], in its removal phase under [anchorY]. */
        fun removalBatch(pos: BlockPos, state: BlockState, anchorY: Int, job: BeeJob): TaskBatch = TaskBatch(
            listOf(BeeTask(RemoveBlockAction(pos, state), job)),
            job,
            pos,
            BlockPlacementClassifier.removalPhase(pos, anchorY),
        )
    }
}
