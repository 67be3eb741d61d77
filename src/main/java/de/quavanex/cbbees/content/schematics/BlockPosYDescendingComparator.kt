/*
 * Orders block positions by height from highest to lowest, ignoring X and Z.
 */
package de.quavanex.cbbees.content.schematics

import net.minecraft.core.BlockPos
import java.util.Comparator

class BlockPosYDescendingComparator : Comparator<BlockPos> {
    /**
     * Comparing second to first gives descending order, so y 5 sorts before y 3.
     */
    override fun compare(first: BlockPos, second: BlockPos) = second.y.compareTo(first.y)
}
