/*
 * Defines a hook that runs when a bee reaches a checkpoint.
 */
package de.quavanex.cbbees.content.bee.flight

import de.quavanex.cbbees.content.bee.server.ServerBeeData
import net.minecraft.server.level.ServerLevel

interface CheckpointAction {
    /**
     * Receives the bee's server data, the server level and the current game time, and returns a
     * Boolean.
     */
    fun onArrival(bee: ServerBeeData, level: ServerLevel, gameTime: Long): Boolean
}
