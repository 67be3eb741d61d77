/*
 * Keeps one job's net block edits, keyed by position, each with the pre-job snapshot, the latest
 * snapshot and the action that reverts it, and writes them to and reads them from NBT. Edits come
 * in through record, which merges repeats and caps distinct positions at MAX_CHANGES, while save
 * and load round-trip the whole map using the registries provider.
 */
package de.quavanex.cbbees.content.domain.history

import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.action.BeeActionSerializer
import de.quavanex.cbbees.content.domain.job.JobType
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level
import java.util.UUID

class HistoryEntry(
    val jobId: UUID,
    val jobType: JobType,
    val dimension: ResourceKey<Level>,
    val changes: MutableMap<BlockPos, BlockChange> = LinkedHashMap(),
) {

    /** Hard cap on distinct edited positions; past it, new positions are no longer recorded. */
    fun isFull(): Boolean = changes.size >= MAX_CHANGES

    /** Folds one edit into the entry. The net before/undo is the first snapshot ever seen (the
     * true pre-job state), the after is the latest; a position that ends where it began is
     * dropped. */
    fun record(pos: BlockPos, before: BlockSnapshot, after: BlockSnapshot, undo: BeeAction = before.restoreAt(pos)) {
        val prev = changes[pos]
        // Example: A→B and then B→C at one position give before A, after C and the undo from the
        // first call; a later C→A then equals A and the position is removed.
        val merged = BlockChange(prev?.before ?: before, after, prev?.undo ?: undo)
        if (merged.before == merged.after) {
            changes.remove(pos)
        } else if (pos in changes || !isFull()) {
            // Positions already recorded still update when the entry is full; the key is made
            // immutable so a mutable position passed in cannot shift afterwards.
            changes[pos.immutable()] = merged
        }
    }

    fun save(registries: HolderLookup.Provider): CompoundTag {
        val tag = CompoundTag()
        tag.putUUID("JobId", jobId)
        tag.putString("JobType", jobType.id)
        tag.putString("Dimension", dimension.location().toString())
        val list = ListTag()
        // With the default LinkedHashMap, positions are written in the order they were first
        // recorded.
        for ((pos, change) in changes) {
            val entryTag = CompoundTag()
            entryTag.put("Pos", NbtUtils.writeBlockPos(pos))
            entryTag.put("Before", change.before.save())
            entryTag.put("After", change.after.save())
            entryTag.put("Undo", BeeActionSerializer.save(change.undo, registries))
            list.add(entryTag)
        }
        tag.put("Changes", list)
        return tag
    }

    companion object {

        const val MAX_CHANGES = 50_000

        fun load(tag: CompoundTag, registries: HolderLookup.Provider): HistoryEntry? {
            // An unknown job type id drops the whole entry.
            val jobType = JobType.entries.firstOrNull { it.id == tag.getString("JobType") }
                ?: return null
            val dimension = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension")))
            val entry = HistoryEntry(tag.getUUID("JobId"), jobType, dimension)
            val list = tag.getList("Changes", Tag.TAG_COMPOUND.toInt())
            for (element in list) {
                val entryTag = element as CompoundTag
                // A change with no readable position is skipped rather than failing the load.
                val pos = NbtUtils.readBlockPos(entryTag, "Pos").orElse(null) ?: continue
                val before = BlockSnapshot.load(entryTag.getCompound("Before"), registries)
                val undo = BeeActionSerializer.load(entryTag.getCompound("Undo"), registries)
                    ?: before.restoreAt(pos)
                // Direct insertion bypasses record, so loaded changes are neither merged nor held
                // to MAX_CHANGES.
                entry.changes[pos] = BlockChange(
                    before,
                    BlockSnapshot.load(entryTag.getCompound("After"), registries),
                    undo,
                )
            }
            return entry
        }
    }
}
