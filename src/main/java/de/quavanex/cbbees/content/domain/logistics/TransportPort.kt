/*
 * An item port that adds a Create link behaviour plus provider and requester validity checks.
 */
package de.quavanex.cbbees.content.domain.logistics

import com.simibubi.create.content.redstone.link.LinkBehaviour

interface TransportPort : ItemPort {
    val isProvider: Boolean
    val linkBehaviour: LinkBehaviour
    fun isValidProvider(): Boolean
    fun isValidRequester(): Boolean
}
