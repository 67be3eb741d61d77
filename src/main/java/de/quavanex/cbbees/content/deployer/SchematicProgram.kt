package de.quavanex.cbbees.content.deployer

import com.mojang.serialization.Codec
import io.netty.buffer.ByteBuf
import net.minecraft.core.BlockPos
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation

/** A bee job kept to be started later: a planner programs it onto a Programmed Schematic, the Schematic Deployer starts it. */
sealed class SchematicProgram {
    /** Builds the schematic [file] of [owner] with its anchor at [anchor], turned and mirrored. */
    data class Construction(val file: String, val anchor: BlockPos, val rotation: Rotation, val mirror: Mirror, val owner: String) : SchematicProgram()

    /** Breaks the blocks in the box between [first] and [second]. */
    data class Deconstruction(val first: BlockPos, val second: BlockPos) : SchematicProgram()

    /** Gathers the items lying in the box between [first] and [second]. */
    data class Pickup(val first: BlockPos, val second: BlockPos) : SchematicProgram()

    /** The program as text: its kind, then its fields, a line each. */
    private fun text(): String = when (this) {
        is Construction -> listOf("construction", file, pos(anchor), rotation.name, mirror.name, owner)
        is Deconstruction -> listOf("deconstruction", pos(first), pos(second))
        is Pickup -> listOf("pickup", pos(first), pos(second))
    }.joinToString("\n")

    companion object {
        private fun pos(pos: BlockPos) = "${pos.x},${pos.y},${pos.z}"

        private fun pos(text: String) = text.split(',').map(String::toInt).let { BlockPos(it[0], it[1], it[2]) }

        private fun parse(text: String): SchematicProgram {
            val lines = text.split('\n')
            return when (lines[0]) {
                "construction" -> Construction(lines[1], pos(lines[2]), Rotation.valueOf(lines[3]), Mirror.valueOf(lines[4]), lines[5])
                "deconstruction" -> Deconstruction(pos(lines[1]), pos(lines[2]))
                else -> Pickup(pos(lines[1]), pos(lines[2]))
            }
        }

        val CODEC: Codec<SchematicProgram> = Codec.STRING.xmap(::parse, SchematicProgram::text)
        val STREAM_CODEC: StreamCodec<ByteBuf, SchematicProgram> = ByteBufCodecs.STRING_UTF8.map(::parse, SchematicProgram::text)
    }
}
