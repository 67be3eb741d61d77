/*
 * Keeps one CachedPortStorage per game tick: get resolves and wraps afresh only when the level's
 * time changes, and a null result is also kept for that tick.
 */
package de.quavanex.cbbees.content.logistics.storage

import net.minecraft.world.level.Level

internal class PortStorageCache {

    private var tick = Long.MIN_VALUE
    private var storage: PortStorage? = null

    fun get(level: Level, resolve: () -> PortStorage?): PortStorage? {
        if (level.gameTime != tick) {
            tick = level.gameTime
            storage = resolve()?.let(::CachedPortStorage)
        }

        return storage
    }
}
