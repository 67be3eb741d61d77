package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.foundation.utility.CreatePaths

import java.nio.file.Files

import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * Client-side helpers for saving imported schematic bytes into Create's schematics folder.
 */
@OnlyIn(Dist.CLIENT)
object SchematicFiles {

    /** Anything that isn't a word char, space, dot, or hyphen gets replaced when turning a file name into a schematic name slug. */
    private val UNSAFE = Regex("[^\\w .-]")

    /**
     * Saves [bytes] into Create's schematics folder under a collision-free `.nbt` name derived from
     * [name] and returns the filename written (e.g. `"my_build_2.nbt"`).
     *
     * A first save with no clash keeps the clean stem, subsequent clashes get `_1`, `_2`, etc. appended.
     */
    fun saveUnique(name: String, bytes: ByteArray): String {
        // sanitize into a safe slug
        val slug = name
            .replace(UNSAFE, "_")
            .trim('.', ' ')
            .ifEmpty { "schematic" }
        val baseName = generateSequence(0) { it + 1 }
            .map { if (it == 0) "$slug.nbt" else "${slug}_$it.nbt" }
            .first { !Files.exists(CreatePaths.SCHEMATICS_DIR.resolve(it)) }
        Files.createDirectories(CreatePaths.SCHEMATICS_DIR)
        Files.write(CreatePaths.SCHEMATICS_DIR.resolve(baseName), bytes)
        return baseName
    }
}
