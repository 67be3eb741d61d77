package de.quavanex.cbbees.content.logistics.storage

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level

/**
 * Resolves a [PortStorage] for a position adjacent to a cargo port block.
 *
 * Register custom providers via [PortStorages.register] to support additional mods or block types.
 */
fun interface PortStorageProvider {
    /**
     * Returns a [PortStorage] for [pos] when [side] is adjacent to the port,
     * or `null` if this provider can't service it.
     */
    fun find(level: Level, pos: BlockPos, side: Direction): PortStorage?
}
