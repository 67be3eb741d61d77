package de.quavanex.cbbees.content.zapper.shape

import net.minecraft.core.BlockPos

/**
 * The outcome of placing a shape: where it was anchored, and every block position it covers.
 */
class PlacedShape(val origin: BlockPos, val positions: List<BlockPos>)
