/*
 * Holds one client-wide area selection: two corner positions, a currently selected position and a
 * range. It builds a box from these and drops the selection after the player changes dimension.
 */
package de.quavanex.cbbees.content.planner.client

import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * The block-area selection shared between the planner controllers.
 */
object AreaSelection {
    var firstPos: BlockPos? = null
        set(pos) {
            field = pos
            // Every assignment records the current dimension, clearing included, so discardIfLeft
            // compares against it.
            dimension = Minecraft.getInstance().level?.dimension()
        }
    var secondPos: BlockPos? = null
    var selectedPos: BlockPos? = null
    var range = 10

    private var dimension: ResourceKey<Level>? = null

    fun discard() {
        // Only the two corners are cleared; selectedPos and range keep their values.
        firstPos = null
        secondPos = null
    }

    fun discardIfLeft(level: Level) {
        if (firstPos != null && dimension != level.dimension()) discard()
    }

    fun getSelectionBox(): AABB? {
        val first = firstPos
        val second = secondPos
        val selected = selectedPos
        return when {
            second != null && first != null ->
                AABB(Vec3.atLowerCornerOf(first), Vec3.atLowerCornerOf(second)).expandTowards(1.0, 1.0, 1.0)
            // With only the first corner set, the box stretches to selectedPos as a preview.
            first != null && selected != null ->
                AABB(Vec3.atLowerCornerOf(first), Vec3.atLowerCornerOf(selected)).expandTowards(1.0, 1.0, 1.0)
            // A single block's unit box.
            first != null -> AABB(first)
            selected != null -> AABB(selected)
            else -> null
        }
    }

    val isComplete: Boolean get() = firstPos != null && secondPos != null
}
