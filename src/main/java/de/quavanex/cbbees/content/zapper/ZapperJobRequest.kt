/*
 * Turns a map of zapper edits into bee building work. validate filters the requested edits down to
 * positions that can actually change and stores them in changes. generateTasks then reads that
 * stored map, so it must run only after a successful validate. Each change becomes a removal
 * batch, a placement batch, or both. All removals are emitted before all placements.
 */
package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.schematics.requirement.ItemRequirement
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.BeeTask
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.schematics.BlockPlacementClassifier
import de.quavanex.cbbees.content.schematics.SchematicCreateBridge
import de.quavanex.cbbees.content.schematics.SchematicJobKey
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.LiquidBlock
import net.minecraft.world.level.block.state.BlockState

class ZapperJobRequest(
    private val origin: BlockPos,
    private val edits: Map<BlockPos, BlockState>,
    private val paint: BlockState,
    private val paintData: CompoundTag?
) : BeeJobRequest() {

    private lateinit var changes: Map<BlockPos, BlockState>

    override fun jobType() = JobType.Shaping

    override fun completionKey() = "cbbees.shaping.started"

    /**
     * Jobs are unique per player and origin position, so a second request from the same player at
     * the same origin yields an equal key.
     */
    override fun createUniquenessKey(player: ServerPlayer): SchematicJobKey =
        SchematicJobKey(player.getUUID(), "zapper", origin.x, origin.y, origin.z)

    override fun validate(player: ServerPlayer): Boolean {
        val level = player.level()
        // This runs before generateTasks and fills the lateinit map it needs.
        changes = edits.filter { (pos, target) -> canShape(level, pos, target) }
        if (changes.isNotEmpty()) return true
        player.displayClientMessage(Component.translatable("cbbees.zapper.nothing_to_do"), true)
        return false
    }

    override fun generateTasks(
        player: ServerPlayer,
        job: BeeJob,
        onComplete: (List<TaskBatch>, BlockPos) -> Unit
    ) {
        val level = player.level()
        // maxOf throws on an empty map, but validate returns false in that case, so this only runs
        // with at least one change.
        val topY = changes.keys.maxOf { it.y }
        val batches = ArrayList<TaskBatch>()
        val placements = ArrayList<TaskBatch>()

        changes.forEach { (pos, target) ->
            val existing = level.getBlockState(pos)
            // A solid block being replaced, such as stone becoming glass, gets both a removal and
            // a placement. Liquids are never removed and are placed over directly.
            if (needsRemoval(existing)) {
                batches.add(SchematicCreateBridge.removalBatch(pos, existing, topY, job))
            }
            if (!target.isAir) {
                placements.add(placementBatch(pos, target, job))
            }
        }
        // Removals come first in the list, ahead of every placement.
        onComplete(batches + placements, origin)
    }

    private fun placementBatch(pos: BlockPos, state: BlockState, job: BeeJob): TaskBatch {
        val items = ItemRequirement.of(state, null).requiredItems
            .map { it.stack.copy() }
        // Paint data is only attached to blocks equal to the paint state. It is copied so each
        // task owns its own tag.
        val nbt = if (paintData != null && state == paint) paintData.copy() else null
        val task = BeeTask.place(pos, state, items, BlockPlacementClassifier.calculatePriority(pos, state), nbt, job)
        return TaskBatch(listOf(task), job, pos, BlockPlacementClassifier.FIRST_PLACEMENT_PHASE)
    }

    private fun canShape(level: Level, pos: BlockPos, target: BlockState): Boolean {
        // Edits are rejected for positions outside build height, bee hives, unchanged states, and
        // unbreakable blocks whose destroy speed is negative.
        if (level.isOutsideBuildHeight(pos)) return false
        if (level.getBlockEntity(pos) is BeeHive) return false
        val existing = level.getBlockState(pos)
        if (existing == target) return false
        if (existing.getDestroySpeed(level, pos) < 0f) return false

        // Clearing to air only counts when something removable is there, so air to air and liquid
        // to air are skipped.
        if (target.isAir) return needsRemoval(existing)
        return !ItemRequirement.of(target, null).isInvalid
    }

    private fun needsRemoval(state: BlockState): Boolean =
        !state.isAir && state.block !is LiquidBlock
}
