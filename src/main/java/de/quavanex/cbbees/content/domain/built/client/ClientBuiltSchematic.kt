package de.quavanex.cbbees.content.domain.built.client

import java.util.UUID

import net.minecraft.world.level.levelgen.structure.BoundingBox

/**
 * Client-side record of a built schematic: its id, name, owner and world bounds.
 */
data class ClientBuiltSchematic(
    val id: UUID,
    val name: String,
    val ownerId: UUID,
    val ownerName: String?,
    val bounds: BoundingBox,
) {
    fun isOwnedBy(playerId: UUID): Boolean = ownerId == playerId

    val volume: Long
        get() = bounds.xSpan.toLong() * bounds.ySpan.toLong() * bounds.zSpan.toLong()
}
