package de.quavanex.cbbees.content.logistics.ports

import net.minecraft.util.StringRepresentable

/** Whether bees pick up from a port ([EXTRACT]) or drop off into it ([INSERT]); a wrench switches it. */
enum class PortType : StringRepresentable {
    EXTRACT,
    INSERT;

    override fun getSerializedName(): String = name.lowercase()
}
