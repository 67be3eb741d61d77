package de.quavanex.cbbees.content.logistics.storage

import com.simibubi.create.content.logistics.BigItemStack
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.util.ServerSide

/**
 * Asks storages that can craft (storage networks behind pickup ports) to craft what a network's
 * jobs are missing. An item that is being crafted already is not asked for again.
 */
@ServerSide
object AutocraftRequester {

    /** Requests each of [missing] from the first crafting storage of [network] not already crafting it. */
    fun request(network: BeeNetwork, missing: List<BigItemStack>, gameTime: Long): List<BigItemStack> {
        // Crafters are pickup-valid ports whose storage can craft, paired with that storage.
        val crafters = network.ports.filter { it.isValidForPickup() }
            .mapNotNull { port -> port.storage()?.takeIf { it.canCraft }?.let { port to it } }
        val ordered = ArrayList<BigItemStack>()
        for (entry in missing) {
            // Skipped when any crafter already crafts it, so repeated calls don't order twice.
            if (crafters.any { (_, storage) -> storage.isCrafting(entry.stack) }) continue
            // The first crafter accepting the order takes it; if none does, the entry is left out
            // of the result.
            val (port, storage) = crafters.firstOrNull { (_, storage) -> storage.craft(entry.stack, entry.count) } ?: continue
            port.showCrafting(mutableListOf(entry))
            ordered += entry
        }
        return ordered
    }

    /** Drops all state, when the server stops. */
    fun clear() {}
}
