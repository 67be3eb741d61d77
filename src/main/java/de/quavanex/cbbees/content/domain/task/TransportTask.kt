package de.quavanex.cbbees.content.domain.task

import net.minecraft.core.BlockPos

/** Cargo a bumble bee delivers to the requesting transport port at [targetPos]. */
class TransportTask(val targetPos: BlockPos)
