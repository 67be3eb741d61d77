package de.quavanex.cbbees.content.zapper.shape

import net.minecraft.network.chat.Component

/**
 * A single integer-ranged dimension of a [ZapperShape].
 *
 * [max] is a function so the upper bound is evaluated each time it is needed.
 */
class ShapeParam(
    /** Key identifying this parameter; also used for its translation key. */
    val key: String,
    val min: Int,
    val default: Int,
    val max: () -> Int,
) {
    /** Localized label of this parameter. */
    val label: Component get() = Component.translatable("gui.cbbees.zapper.param.$key")
}
