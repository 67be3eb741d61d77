/*
 * Pluggable rotation and mirroring of a block state; returning null means the state is not
 * handled.
 */
package de.quavanex.cbbees.content.schematics

import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState

interface BlockTransform {
    fun rotate(state: BlockState, rotation: Rotation): BlockState?
    fun mirror(state: BlockState, mirror: Mirror): BlockState?
}
