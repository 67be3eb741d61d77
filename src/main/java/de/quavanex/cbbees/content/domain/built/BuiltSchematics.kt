package de.quavanex.cbbees.content.domain.built

import de.quavanex.cbbees.content.domain.action.impl.PlaceBeltAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.content.domain.task.TaskStatus
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

/**
 * Shared access to persisted build snapshots: recording them when a construction job finishes,
 * and finding the ones close enough to a player.
 */
object BuiltSchematics {

    /** How far from a player a build is considered near. */
    const val VISIBLE_RANGE = 128.0

    /**
     * Converts a finished [job] into a [BuiltSchematic]. Does nothing for jobs that aren't
     * construction jobs, have no schematic placement, owner or server, or left no non-air blocks.
     */
    fun record(job: BeeJob) {
        if (job.jobType != JobType.Construction) return
        val placement = job.schematicPlacement ?: return
        val ownerId = job.ownerId ?: return
        val server = job.level.server ?: return

        val blocks = job.tasks
            .filter { it.status == TaskStatus.COMPLETED && (it.action is PlaceBlockAction || it.action is PlaceBeltAction || it.action is PlaceFluidAction)  }
            .flatMap { it.action.changedPositions(job.level) }
            .associateWith { pos -> job.level.getBlockState(pos) }
            .filterValues { !it.isAir }
        if (blocks.isEmpty()) return

        // The job id is reused as the build's id; the name is the schematic file name without ".nbt".
        data(server).add(
            BuiltSchematic(
                job.jobId,
                ownerId,
                job.dimensionKey,
                placement.file.substringAfterLast('/').removeSuffix(".nbt"),
                blocks,
            ),
        )
    }

    /** Returns the builds near [player], pruning any that have no remaining blocks. */
    fun nearby(player: ServerPlayer): List<BuiltSchematic> {
        val server = player.server
        val data = data(server)
        val level = player.level()
        val candidates = data.all.filter { it.dimension == level.dimension() && isNear(it, player.position()) }
        // Builds with no remaining blocks are removed from storage and not returned.
        val retired = candidates.filter { !it.hasRemainingBlocks(level) }
        retired.forEach { data.remove(it.id) }
        return candidates - retired.toSet()
    }

    /** Whether the center of the build's bounds lies within [VISIBLE_RANGE] of [position]. */
    fun isNear(schematic: BuiltSchematic, position: Vec3): Boolean =
        schematic.bounds.center.closerToCenterThan(position, VISIBLE_RANGE)

    fun data(server: MinecraftServer): BuiltSchematicsSavedData =
        BuiltSchematicsSavedData.get(server)
}
