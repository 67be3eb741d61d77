package de.quavanex.cbbees.content.domain.job

import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.levelgen.structure.BoundingBox
import java.util.UUID

/** What the client knows of a running job: progress, bees at work, stall, materials still needed. */
data class ClientJobInfo(
    val jobId: UUID,
    val shortId: String,
    val status: String,
    val completed: Int,
    val total: Int,
    val stall: Stall?,
    val activeBees: Int,
    val remainingItems: List<ItemStack>,
    /** The box around the job's batch targets. */
    val bounds: BoundingBox?,
    val schematicPlacement: SchematicPlacement?,
    val jobType: JobType,
    val ownerId: UUID?,
    val ownerName: String?,
    val unreachable: Unreachable?,
) {
    /**
     * The name comes from the schematic placement when there is one, otherwise from the job type.
     */
    fun displayName(): Component = jobDisplayName(schematicPlacement, jobType)

    /**
     * False for every player when the owner is unknown (null).
     */
    fun isOwnedBy(playerId: UUID): Boolean = ownerId == playerId
}
