package de.quavanex.cbbees.content.schematics.share

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

/**
 * What a schematic consists of: its dimensions and how many of each block it uses.
 */
data class SchematicSummary(
    val sizeX: Int,
    val sizeY: Int,
    val sizeZ: Int,
    val materials: Map<Block, Int>,
) {
    val blockCount get() = materials.values.sum()

    companion object {
        // structure void marks "not part of the structure" and builds nothing
        private val IGNORED = setOf(Blocks.AIR, Blocks.STRUCTURE_VOID)

        /** reads a vanilla-format structure NBT (size, palette, blocks) into a summary */
        fun read(tag: CompoundTag): SchematicSummary {
            val size = tag.getList("size", Tag.TAG_INT)
            val palette = tag.getList("palette", Tag.TAG_COMPOUND).filterIsInstance<CompoundTag>()
                .map { blockTag ->
                    BuiltInRegistries.BLOCK.get(
                        ResourceLocation.tryParse(blockTag.getString("Name")) ?: return@map Blocks.AIR
                    ) ?: Blocks.AIR
                }

            val materials = tag.getList("blocks", Tag.TAG_COMPOUND).filterIsInstance<CompoundTag>()
                .mapNotNull { palette.getOrNull(it.getInt("state")) }
                .filter { it !in IGNORED }
                .groupingBy { it }
                .eachCount()

            return SchematicSummary(
                sizeX = size.getInt(0),
                sizeY = size.getInt(1),
                sizeZ = size.getInt(2),
                materials = materials,
            )
        }
    }
}
