package de.quavanex.cbbees.content.domain.beehive

import java.util.UUID

/** A hive a player carries with them; its bees rewind their springs with the honey it holds. */
interface PortableBeeHive : BeeHive {
    /** The player carrying it. */
    val ownerId: UUID

    /** Whether it has honey left to rewind its bees' springs. */
    fun hasFuel(): Boolean
}
