/*
 * Wires Refined Storage support in only when that mod is loaded, registering its port storage and
 * its schematic handling.
 */
package de.quavanex.cbbees.compat.refinedstorage

import de.quavanex.cbbees.content.logistics.storage.PortStorages
import net.neoforged.fml.ModList

object RefinedStorageCompat {
    val isLoaded: Boolean by lazy { ModList.get().isLoaded("refinedstorage") }

    fun register() {
        if (!isLoaded) return
        PortStorages.register(RSPortStorage)
        RefinedStorageSchematics.register()
    }
}
