package de.quavanex.cbbees.content.domain.job

import net.minecraft.core.BlockPos

/** Which schematic [file] a construction job builds, and where its anchor [pos] is. */
data class SchematicPlacement(val file: String, val pos: BlockPos)
