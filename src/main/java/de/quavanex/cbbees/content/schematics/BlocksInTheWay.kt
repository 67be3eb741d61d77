/*
 * Finds positions where placing a template at an anchor would collide with an existing block,
 * using only the first palette and skipping air; no palette yields an empty list.
 */
package de.quavanex.cbbees.content.schematics

import de.quavanex.cbbees.mixin.StructureTemplateAccessor
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate

object BlocksInTheWay {
    fun find(
        level: Level,
        template: StructureTemplate,
        anchor: BlockPos,
        settings: StructurePlaceSettings
    ): List<BlockPos> = (template as StructureTemplateAccessor).`cbbees$getPalettes`().firstOrNull()?.blocks()
        ?.filterNot { it.state().isAir }
        ?.mapNotNull { info ->
            val pos = StructureTemplate.calculateRelativePosition(settings, info.pos()).offset(anchor)
            val existing = level.getBlockState(pos)
            // The same block type counts as not in the way, whatever its state properties.
            if (BuildModes.isOccupied(existing) && !existing.`is`(info.state().block)) pos else null
        } ?: emptyList()
}
