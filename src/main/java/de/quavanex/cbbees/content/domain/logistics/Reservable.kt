/*
 * Per-bee resource reservations stamped with a tick; every default is a no-op, so implementations
 * hold any reservation state.
 */
package de.quavanex.cbbees.content.domain.logistics

import java.util.UUID

interface Reservable<T> {
    fun reserve(beeId: UUID, resources: List<T>, tick: Long) { }
    fun releaseReservation(beeId: UUID) { }
    fun cleanupReservations(currentTick: Long, maxAge: Long = 600L) { }
    fun clearReservations() { }
}
