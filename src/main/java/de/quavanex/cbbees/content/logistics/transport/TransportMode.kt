/*
 * Two transport roles, serialized by lowercase name, e.g. PROVIDER as provider.
 */
package de.quavanex.cbbees.content.logistics.transport

import net.minecraft.util.StringRepresentable

enum class TransportMode: StringRepresentable {
    PROVIDER,
    REQUESTER;

    override fun getSerializedName(): String {
        return name.lowercase()
    }
}
