package de.quavanex.cbbees.content.logistics.ports

import net.minecraft.util.StringRepresentable

/** A port's bulb: no storage behind it, ready, or just used by a bee. */
enum class PortState : StringRepresentable {
    INVALID,
    VALID,
    BUSY;

    override fun getSerializedName(): String = name.lowercase()
}
