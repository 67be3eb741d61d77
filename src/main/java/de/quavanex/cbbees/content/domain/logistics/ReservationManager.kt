/*
 * Tracks which resources each bee has reserved, and keeps a running total per resource key so that
 * getReservedAmount needs no scan over every reservation. reserve replaces a bee's earlier
 * reservation, while release, cleanup and clear take amounts back out of the totals. The key and
 * amount functions set how resources are grouped and counted, and forItems and forFluids supply
 * them for item and fluid stacks.
 */
package de.quavanex.cbbees.content.domain.logistics

import de.quavanex.cbbees.util.FluidStackKey
import de.quavanex.cbbees.util.ItemStackKey
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.fluids.FluidStack
import java.util.UUID

class ReservationManager<T : Any>(
    private val keyOf: (T) -> Any,
    private val amountOf: (T) -> Int
) {
    private class Reservation<T : Any>(val resources: List<T>, val tick: Long)

    private val reservations = LinkedHashMap<UUID, Reservation<T>>()
    private val totals = LinkedHashMap<Any, Int>()

    // Total reserved amount for the resource's key, minus what the given bee itself has reserved.
    fun getReservedAmount(resource: T, excludeBeeId: UUID? = null): Int {
        if (reservations.isEmpty()) return 0
        val k = keyOf(resource)
        val total = totals[k] ?: return 0
        if (excludeBeeId == null) return total
        val excluded = reservations[excludeBeeId]?.resources
            ?.filter { keyOf(it) == k }?.sumOf { amountOf(it) } ?: 0
        return total - excluded
    }

    val hasReservations: Boolean
        get() = reservations.isNotEmpty()

    fun reserve(beeId: UUID, resources: List<T>, tick: Long) {
        // The bee's old reservation is subtracted before it is replaced, so reserving again does
        // not count the same resources twice.
        reservations[beeId]?.let { removeFromTotals(it.resources) }
        reservations[beeId] = Reservation(resources, tick)
        addToTotals(resources)
    }

    fun release(beeId: UUID): Boolean {
        val removed = reservations.remove(beeId) ?: return false
        removeFromTotals(removed.resources)
        return true
    }

    fun cleanup(currentTick: Long, maxAge: Long = 600L): Boolean {
        // The expired ids are collected into a new map first, so release never changes
        // reservations while it is being filtered. For example, with maxAge 600 and currentTick
        // 701, a reservation made at tick 100 expires (601 > 600), but one made at tick 101 does
        // not.
        val expired = reservations.filterValues { currentTick - it.tick > maxAge }.keys
        expired.forEach { release(it) }
        return expired.isNotEmpty()
    }

    fun clear(): Boolean {
        val had = reservations.isNotEmpty()
        reservations.clear()
        totals.clear()
        return had
    }

    private fun addToTotals(resources: List<T>) {
        for (res in resources) {
            totals.merge(keyOf(res), amountOf(res)) { a, b -> a + b }
        }
    }

    private fun removeFromTotals(resources: List<T>) {
        for (res in resources) {
            val k = keyOf(res)
            val remaining = (totals[k] ?: 0) - amountOf(res)
            // Keys that fall to zero or below are removed, so totals only holds positive amounts.
            if (remaining <= 0) totals.remove(k) else totals[k] = remaining
        }
    }

    companion object {
        fun forItems() = ReservationManager<ItemStack>(
            keyOf = ::ItemStackKey,
            amountOf = ItemStack::getCount
        )

        fun forFluids() = ReservationManager<FluidStack>(
            keyOf = ::FluidStackKey,
            amountOf = FluidStack::getAmount
        )
    }
}
