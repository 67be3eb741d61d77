package de.quavanex.cbbees.content.zapper.shape

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec

/**
 * Zapper shape configuration: the shape id, its numeric params and boolean flags.
 *
 * [clampedTo] clears `hollow` and `open` for shapes that cannot be hollow.
 */
data class ShapeSettings(
    val shape: String,
    val params: List<Int>,
    val hollow: Boolean = false,
    val diagonals: Boolean = false,
    val fuzzy: Boolean = false,
    val open: Boolean = false,
) {
    /** Param `index`, or 1 when this shape has fewer params. */
    fun param(index: Int): Int = params.getOrElse(index) { 1 }

    fun clampedTo(shape: ZapperShape): ShapeSettings = copy(
        shape = shape.id,
        // Fill any missing params with 1 and clamp the rest into the shape's bounds.
        params = shape.params.indices.map { i -> param(i).coerceIn(shape.params[i].min, shape.params[i].max()) },
        hollow = hollow && shape.canBeHollow,
        open = open && shape.canBeHollow,
    )

    companion object {
        /** A 3x3x3 cuboid. */
        val DEFAULT: ShapeSettings = ShapeSettings("cuboid", listOf(3, 3, 3))

        val CODEC: Codec<ShapeSettings> = RecordCodecBuilder.create {
            it.group(
                Codec.STRING.fieldOf("shape").forGetter(ShapeSettings::shape),
                Codec.INT.listOf().fieldOf("params").forGetter(ShapeSettings::params),
                Codec.BOOL.optionalFieldOf("hollow", false).forGetter(ShapeSettings::hollow),
                Codec.BOOL.optionalFieldOf("diagonals", false).forGetter(ShapeSettings::diagonals),
                Codec.BOOL.optionalFieldOf("fuzzy", false).forGetter(ShapeSettings::fuzzy),
                Codec.BOOL.optionalFieldOf("open", false).forGetter(ShapeSettings::open),
            ).apply(it, ::ShapeSettings)
        }

        val STREAM_CODEC: StreamCodec<ByteBuf, ShapeSettings> = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ShapeSettings::shape,
            ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), ShapeSettings::params,
            ByteBufCodecs.BOOL, ShapeSettings::hollow,
            ByteBufCodecs.BOOL, ShapeSettings::diagonals,
            ByteBufCodecs.BOOL, ShapeSettings::fuzzy,
            ByteBufCodecs.BOOL, ShapeSettings::open,
            ::ShapeSettings,
        )
    }
}
