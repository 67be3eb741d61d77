/*
 * Keeps one PlayerJobHistory per player UUID in a single saved-data object in the overworld's data
 * storage. Each history is handed setDirty. Saving writes each history under its UUID's string
 * form, and loading parses every key back and fills a history made through history().
 */
package de.quavanex.cbbees.content.domain.history

import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.saveddata.SavedData
import java.util.UUID

/** Every player's [PlayerJobHistory], saved in the overworld's data storage. */
class JobHistorySavedData : SavedData() {
    private val histories = LinkedHashMap<UUID, PlayerJobHistory>()

    /**
     * Creates an empty history on first lookup, so it is written on the next save even if it stays
     * empty.
     */
    fun history(owner: UUID): PlayerJobHistory = histories.getOrPut(owner) { PlayerJobHistory(::setDirty) }

    /** The entry recording job [jobId] of [owner], on either stack. */
    fun entryFor(owner: UUID, jobId: UUID): HistoryEntry? = history(owner).entries().firstOrNull { it.jobId == jobId }

    override fun save(tag: CompoundTag, registries: HolderLookup.Provider): CompoundTag {
        histories.forEach { (owner, history) -> tag.put(owner.toString(), history.save(registries)) }
        return tag
    }

    companion object {
        private const val DATA_NAME = "cbbees_job_history"

        /**
         * Loading goes through history(), so restored histories get the same setDirty callback as
         * new ones.
         */
        private val FACTORY = SavedData.Factory(
            { JobHistorySavedData() },
            { tag, registries ->
                JobHistorySavedData().also { data ->
                    for (key in tag.allKeys) data.history(UUID.fromString(key)).load(tag.getCompound(key), registries)
                }
            },
        )

        /**
         * computeIfAbsent hands back the loaded instance, or reads or creates it once; it always
         * uses the overworld, whatever dimension the caller is in.
         */
        fun get(server: MinecraftServer): JobHistorySavedData =
            server.overworld().dataStorage.computeIfAbsent(FACTORY, DATA_NAME)
    }
}
