/*
 * Orders logistics ports so that sorting places larger priority() values before smaller ones.
 */
package de.quavanex.cbbees.content.domain.network

import de.quavanex.cbbees.content.domain.logistics.LogisticsPort

// Highest priority first.
internal class PriorityDescendingComparator : Comparator<LogisticsPort> {
	/**
	 * Comparing b with a reverses the natural order: priorities 5 and 2 give a negative result, so
	 * 5 sorts first, and equal priorities give zero.
	 */
	override fun compare(a: LogisticsPort, b: LogisticsPort): Int = b.priority().compareTo(a.priority())
}
