package de.quavanex.cbbees.content.schematics

import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

/** Turns schematics and areas into the task batches of bee jobs. */
class SchematicCreateBridge {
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
