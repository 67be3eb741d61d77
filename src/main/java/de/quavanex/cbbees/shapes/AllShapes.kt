package de.quavanex.cbbees.shapes

import com.simibubi.create.foundation.utility.VoxelShaper
import net.minecraft.core.Direction
import net.minecraft.world.level.block.Block

/** The mod's block outlines. */
object AllShapes {
    /** A port: a plate on the block it sits on with its bulb, pointing away from it. */
    val LOGISTICS_PORT: VoxelShaper = VoxelShaper.forDirectional(Block.box(2.0, 0.0, 2.0, 14.0, 6.0, 14.0), Direction.UP)
}
