package de.quavanex.cbbees.compat.ae2

import de.quavanex.cbbees.content.logistics.storage.PortStorages
import net.neoforged.fml.ModList

/**
 * Laufzeit-Gate fuer die AE2-spezifischen Klassen (MEPortStorage, CableBusSchematics).
 * Diese werden nur registriert, wenn AE2 geladen ist.
 */
object AE2Compat {
    val isLoaded: Boolean by lazy { ModList.get().isLoaded("ae2") }

    fun register() {
        if (!isLoaded) return
        PortStorages.register(MEPortStorage)
        CableBusSchematics.register()
    }
}
