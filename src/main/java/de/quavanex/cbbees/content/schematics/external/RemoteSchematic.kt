package de.quavanex.cbbees.content.schematics.external

/** A schematic offered by an [ExternalSchematicSource]; nothing reads its fields yet. */
class RemoteSchematic
