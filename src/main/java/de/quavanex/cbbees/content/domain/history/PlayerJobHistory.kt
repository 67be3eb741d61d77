package de.quavanex.cbbees.content.domain.history

import kotlin.collections.ArrayDeque
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag

/**
 * Per-owner stacks of undo/redo [HistoryEntry] records.
 *
 * Each stack is capped at [MAX_ENTRIES], dropping the oldest entries first. Each push or pop
 * notifies [onChanged]; [load] and [save] do not.
 */
class PlayerJobHistory(private val onChanged: () -> Unit) {
    private val undoStack = ArrayDeque<HistoryEntry>()
    private val redoStack = ArrayDeque<HistoryEntry>()

    /** Pushes onto the undo stack, capping its size. [fresh] wipes redo history. */
    fun pushUndo(entry: HistoryEntry, fresh: Boolean) {
        if (fresh) redoStack.clear()
        undoStack.addLast(entry)
        cap(undoStack)
        onChanged()
    }

    fun pushRedo(entry: HistoryEntry) {
        redoStack.addLast(entry)
        cap(redoStack)
        onChanged()
    }

    fun popUndo(): HistoryEntry? = undoStack.removeLastOrNull()?.also { onChanged() }
    fun popRedo(): HistoryEntry? = redoStack.removeLastOrNull()?.also { onChanged() }

    /** All entries (undo + redo stacks) for this owner. */
    fun entries(): Sequence<HistoryEntry> = undoStack.asSequence() + redoStack.asSequence()

    private fun cap(stack: ArrayDeque<HistoryEntry>) {
        while (stack.size > MAX_ENTRIES) stack.removeFirst()
    }

    fun save(registries: HolderLookup.Provider): CompoundTag = CompoundTag().also { tag ->
        val undo = ListTag()
        undoStack.forEach { undo.add(it.save(registries)) }
        tag.put("Undo", undo)

        val redo = ListTag()
        redoStack.forEach { redo.add(it.save(registries)) }
        tag.put("Redo", redo)
    }

    fun load(tag: CompoundTag, registries: HolderLookup.Provider) {
        loadFrom(undoStack, tag.getList("Undo", Tag.TAG_COMPOUND.toInt()), registries)
        loadFrom(redoStack, tag.getList("Redo", Tag.TAG_COMPOUND.toInt()), registries)
    }

    private fun loadFrom(stack: ArrayDeque<HistoryEntry>, list: ListTag, registries: HolderLookup.Provider) {
        stack.clear()
        list.forEach { HistoryEntry.load(it as CompoundTag, registries)?.let(stack::add) }
    }

    companion object {
        /** Cap for each of the undo and redo stacks. */
        const val MAX_ENTRIES = 20
    }
}
