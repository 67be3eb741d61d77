/*
 * Keeps schematic builds keyed by id, writing them as one list under "Builds" and rebuilding them
 * through the factory's loader. Callers get the single shared instance from get(server), and add
 * or remove mark it dirty so the next world save writes it.
 */
package de.quavanex.cbbees.content.domain.built

import java.util.UUID
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.saveddata.SavedData

/**
 * Server-wide store of schematic builds, kept in the overworld's data storage. Builds from every
 * dimension are held here; each [BuiltSchematic] records its own [BuiltSchematic.dimension].
 */
class BuiltSchematicsSavedData : SavedData() {
    /**
     * Insertion order fixes the order builds are saved in; re-adding an existing id keeps its
     * first position.
     */
    private val builds = LinkedHashMap<UUID, BuiltSchematic>()

    val all: Collection<BuiltSchematic>
        get() = builds.values

    fun get(id: UUID): BuiltSchematic? = builds[id]

    fun add(build: BuiltSchematic) {
        // A build with an id already present replaces the earlier one.
        builds[build.id] = build
        setDirty()
    }

    /**
     * Marked dirty only when an entry was actually removed.
     */
    fun remove(id: UUID): BuiltSchematic? = builds.remove(id)?.also { setDirty() }

    override fun save(tag: CompoundTag, registries: HolderLookup.Provider): CompoundTag {
        val list = ListTag()
        builds.values.forEach { list.add(it.save()) }
        tag.put("Builds", list)
        return tag
    }

    companion object {
        private const val DATA_NAME = "cbbees_built_schematics"

        private val FACTORY = SavedData.Factory(
            { BuiltSchematicsSavedData() },
            { tag, registries ->
                val data = BuiltSchematicsSavedData()
                // A missing key gives an empty list, so new data loads with no builds.
                val list = tag.getList("Builds", Tag.TAG_COMPOUND.toInt())
                // Entries whose load returns null are skipped, and filling the map directly leaves
                // freshly loaded data clean.
                list.forEach { element ->
                    BuiltSchematic.load(element as CompoundTag, registries)?.let { build ->
                        data.builds[build.id] = build
                    }
                }
                data
            },
        )

        /**
         * Returns the instance already cached for this name, or loads it from disk, or creates an
         * empty one.
         */
        fun get(server: MinecraftServer): BuiltSchematicsSavedData =
            server.overworld().dataStorage.computeIfAbsent(FACTORY, DATA_NAME)
    }
}
