package de.quavanex.cbbees.content.schematics.external

import java.util.concurrent.CompletableFuture

/**
 * Interface for external schematic hosting services.
 * Allows players to browse, download, and upload schematic files from online sources.
 */
interface ExternalSchematicSource {

    fun getName(): String
    fun getBaseUrl(): String

    /**
     * Fetch a paginated list of available schematics.
     * @param query Optional search string
     * @param page Page number (0-indexed)
     * @param pageSize Number of entries per page
     */
    fun listSchematics(query: String = "", page: Int = 0, pageSize: Int = 20): CompletableFuture<SchematicListResult>

    /**
     * Download a schematic file's raw bytes.
     */
    fun downloadBytes(schematic: RemoteSchematic): CompletableFuture<ByteArray>

    /**
     * Download a schematic and save it to the game's schematics directory.
     * @return The filename of the saved schematic in the game directory
     */
    fun download(schematic: RemoteSchematic): CompletableFuture<String>

    /**
     * Upload a local schematic file.
     * @param localFilename The filename in the game's schematics directory
     * @return The uploaded RemoteSchematic metadata
     */
    fun upload(localFilename: String): CompletableFuture<RemoteSchematic>

    companion object {
        var active: ExternalSchematicSource? = null
    }
}
