package de.quavanex.cbbees.content.domain.job

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.ComponentSerialization
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec

/**
 * Why a job is not advancing. [reason] is the general cause; for [StallReason.MISSING_MATERIALS] the
 * named [missing] entries are carried along as well.
 */
data class Stall(
    val reason: StallReason,
    val missing: List<Component> = emptyList(),
    /** entries beyond [MAX_NAMED], shown as a count instead of by name */
    val moreMissing: Int = 0,
) {
    /** A single line describing the stall. */
    fun describe(): Component = when {
        // With no named entries only the reason is shown, and moreMissing is not displayed.
        missing.isEmpty() -> Component.translatable(reason.translationKey)
        else -> {
            val shown = Component.empty().apply {
                missing.forEachIndexed { i, entry ->
                    if (i > 0) append(", ")
                    append(entry)
                }
                // With seven entries, five names are shown, then the "more" line with a count of
                // two.
                if (moreMissing > 0) append(" ").append(Component.translatable("cbbees.stall.more", moreMissing))
            }
            // When entries are named, this key replaces the reason's own translation.
            Component.translatable("cbbees.stall.missing", shown)
        }
    }

    companion object {
        /** Names past this go on as a count. */
        const val MAX_NAMED = 5

        /** Ticks (two seconds) a stall must last before it is shown. */
        const val SHOW_AFTER_TICKS = 40L

        /** Keeps the first [MAX_NAMED] entries and counts the rest. */
        fun missing(entries: List<Component>): Stall = Stall(
            StallReason.MISSING_MATERIALS,
            missing = entries.take(MAX_NAMED),
            moreMissing = (entries.size - MAX_NAMED).coerceAtLeast(0),
        )

        /**
         * The list codec takes at most MAX_NAMED entries, so a Stall with a longer missing list
         * should be built through missing(), which trims it first.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Stall> = StreamCodec.composite(
            StallReason.STREAM_CODEC, Stall::reason,
            ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_NAMED)), Stall::missing,
            ByteBufCodecs.VAR_INT, Stall::moreMissing,
        ) { reason, missing, more -> Stall(reason, missing, more) }
    }
}
