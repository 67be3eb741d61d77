package de.quavanex.cbbees.network

import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.config.CBBeesConfig
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * Server-side helper to copy a schematic from the master directory to a player's uploaded directory.
 */
fun ensureSchematicUploaded(owner: String, schematicName: String) {
    val uploadedDir = CreatePaths.UPLOADED_SCHEMATICS_DIR.resolve(owner)
    val uploadedFile = uploadedDir.resolve(schematicName).normalize()
    if (!uploadedFile.startsWith(CreatePaths.UPLOADED_SCHEMATICS_DIR)) return
    if (Files.exists(uploadedFile)) return

    val sourceFile = CreatePaths.SCHEMATICS_DIR.resolve(schematicName).normalize()
    if (!sourceFile.startsWith(CreatePaths.SCHEMATICS_DIR)) return
    if (!Files.exists(sourceFile)) {
        CreateBuzzyBeez.LOGGER.warn("Schematic file not found: $sourceFile")
        return
    }

    try {
        Files.createDirectories(uploadedDir)
        Files.copy(sourceFile, uploadedFile, StandardCopyOption.REPLACE_EXISTING)
        if (CBBeesConfig.SPEC.isLoaded && CBBeesConfig.debugLogging.get()) {
            CreateBuzzyBeez.LOGGER.info("Copied schematic $schematicName to uploaded directory for $owner")
        }
    } catch (e: Exception) {
        CreateBuzzyBeez.LOGGER.error("Failed to copy schematic $schematicName: ${e.message}")
    }
}
