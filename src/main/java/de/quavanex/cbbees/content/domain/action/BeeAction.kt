package de.quavanex.cbbees.content.domain.action

import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level

/** One piece of work a bee does at [pos], and how it is undone. */
interface BeeAction {
    val pos: BlockPos

    /** Does the work; false when it could not be done. */
    fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean

    /** The action that puts [before] back at [pos]. */
    fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction?

    /** The inversion, for actions whose undo depends on the level (a belt's whole chain). */
    fun inversion(level: Level, pos: BlockPos, before: BlockSnapshot): BeeAction? = inversion(pos, before)

    /** Every position the action changes. */
    fun changedPositions(level: Level): Collection<BlockPos> = listOf(pos)
}
