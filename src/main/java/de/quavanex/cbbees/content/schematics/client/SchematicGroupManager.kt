package de.quavanex.cbbees.content.schematics.client

import com.google.gson.Gson
import com.simibubi.create.foundation.utility.CreatePaths
import java.nio.file.Files
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * The folders ("groups") of the planner's schematic browser: each local schematic file may belong to a
 * folder path such as `castles/towers`, and folders may stand empty. They live in `groups.json` beside
 * the schematics, read and written on each use.
 */
@OnlyIn(Dist.CLIENT)
object SchematicGroupManager {

    private class Groups(val files: MutableMap<String, String> = mutableMapOf(), val folders: MutableSet<String> = mutableSetOf())

    private val file get() = CreatePaths.SCHEMATICS_DIR.resolve("groups.json")
    private val gson = Gson()

    private fun read(): Groups =
        if (Files.isRegularFile(file)) gson.fromJson(Files.readString(file), Groups::class.java) else Groups()

    private fun edit(change: Groups.() -> Unit) {
        val groups = read().apply(change)
        Files.createDirectories(file.parent)
        Files.writeString(file, gson.toJson(groups))
    }

    /** The path without blank segments or stray slashes: `"/a//b/"` is `"a/b"`. */
    fun normalize(path: String) = path.split('/').map { it.trim() }.filter { it.isNotEmpty() }.joinToString("/")

    private fun isIn(path: String, folder: String) = path == folder || path.startsWith("$folder/")

    private fun parentsOf(path: String) = generateSequence(path) { it.substringBeforeLast('/', "").ifEmpty { null } }

    /** Every folder, with the parents of each. */
    val allGroupPaths: Set<String>
        get() = read().let { it.folders + it.files.values }.flatMap { parentsOf(it).toList() }.toSet()

    /** The folder of each file that has one. */
    val groups: Map<String, String> get() = read().files

    fun assign(filename: String, folder: String) = edit {
        if (normalize(folder).isEmpty()) files -= filename else files[filename] = normalize(folder)
    }

    fun createFolder(path: String) = edit { folders += normalize(path) }

    /** Gives [folder] the last segment [newName], moving its subfolders and files along. */
    fun renameFolder(folder: String, newName: String) = edit {
        val renamed = normalize(folder.substringBeforeLast('/', "") + "/" + newName)
        val move = { path: String -> if (isIn(path, folder)) renamed + path.removePrefix(folder) else path }
        val moved = folders.map(move)
        folders.clear()
        folders += moved
        files.replaceAll { _, group -> move(group) }
    }

    /** The files in [folder] and its subfolders. */
    fun filesIn(folder: String) = read().files.filterValues { isIn(it, folder) }.keys.toList()

    fun removeGroup(filename: String) = edit { files -= filename }

    /** Forgets [folder] and its subfolders, and the folder of each file in them. */
    fun deleteFolder(folder: String) = edit {
        folders.removeIf { isIn(it, folder) }
        files.values.removeIf { isIn(it, folder) }
    }
}
