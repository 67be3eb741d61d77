package de.quavanex.cbbees.content.logistics.storage

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level

/**
 * Resolves the [PortStorage] exposed by blocks adjacent to a cargo port.
 *
 * Providers registered via [register] take precedence over the default
 * item-handler capability lookup.
 */
object PortStorages {

    private val providers = mutableListOf<PortStorageProvider>(
        CreativeCrateStorage
    )

    fun register(provider: PortStorageProvider) {
        providers.add(provider)
    }

    fun find(level: Level, pos: BlockPos, side: Direction): PortStorage? {
        for (provider in providers) {
            val storage = provider.find(level, pos, side)
            if (storage != null) return storage
        }

        return ItemHandlerStorage.find(level, pos, side)
    }
}
