package de.quavanex.cbbees.content.schematics

import java.util.UUID

/** What makes two job requests of a player the same job: their [kind] and anchor. */
data class SchematicJobKey(val playerId: UUID, val kind: String, val x: Int, val y: Int, val z: Int)
