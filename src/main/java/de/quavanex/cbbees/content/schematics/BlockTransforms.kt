/*
 * Asks registered block transforms in registration order and returns the first non-null result, or
 * null when none handles the state.
 */
package de.quavanex.cbbees.content.schematics

import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState

object BlockTransforms {
    private val transforms = mutableListOf<BlockTransform>()

    fun register(transform: BlockTransform) {
        transforms.add(transform)
    }

    @JvmStatic
    fun mirror(state: BlockState, mirror: Mirror): BlockState? {
        for (transform in transforms) {
            // Earlier registrations win; a null result falls through to the next transform.
            transform.mirror(state, mirror)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun rotate(state: BlockState, rotation: Rotation): BlockState? {
        for (transform in transforms) {
            transform.rotate(state, rotation)?.let { return it }
        }
        return null
    }
}
