package de.quavanex.cbbees.content.domain.network

import com.simibubi.create.content.logistics.BigItemStack
import net.minecraft.world.item.ItemStack
import java.util.UUID

// Remembers what has already been requested per source, so later plans only ask for the shortfall.
// Entries expire once their `until` time is reached.
class PendingRequests {
    // Amounts are kept in count; the stored stack is always a single-item copy.
    private class Entry(
        val source: UUID,
        val stack: ItemStack,
        val count: Int,
        val until: Long,
    )

    private val entries = mutableListOf<Entry>()

    // Record [order] as being in flight from [source], locked until [until]. Re-recording the same source simply adds.
    fun record(source: UUID, order: List<BigItemStack>, until: Long) {
        for (e in order) {
            val stack = e.stack.copyWithCount(1)
            entries += Entry(source, stack, e.count, until)
        }
    }

    // Outstanding (still locked) amount of the item [stack] across every active entry, matched by type and components.
    fun outstanding(stack: ItemStack, now: Long): Int {
        entries.removeIf { it.until <= now }
        return entries.filter { ItemStack.isSameItemSameComponents(it.stack, stack) }.sumOf { it.count }
    }

    // What still has to be requested for [missing]: each count minus what is already outstanding, capped by [stock].
    // Entries with nothing left to request are dropped.
    fun plan(missing: List<BigItemStack>, stock: (ItemStack) -> Int, now: Long): List<BigItemStack> =
        missing.mapNotNull { short ->
            val request = minOf(short.count - outstanding(short.stack, now), stock(short.stack))

            if (request > 0) BigItemStack(short.stack.copyWithCount(1), request) else null
        }

    // Forget every entry recorded for [source]; returns whether any were removed.
    fun clear(source: UUID): Boolean = entries.removeIf { it.source == source }
}
