package de.quavanex.cbbees.content.domain.built.client

import de.quavanex.cbbees.util.ClientSide
import net.minecraft.core.BlockPos

/** The finished builds near the player, as `BuiltSchematicsSyncPacket` last brought them. */
@ClientSide
object ClientBuiltSchematics {
    var builds: List<ClientBuiltSchematic> = emptyList()
        private set

    fun update(builds: List<ClientBuiltSchematic>) {
        this.builds = builds
    }

    /** The smallest build whose bounds hold [pos], or null. */
    fun at(pos: BlockPos): ClientBuiltSchematic? = builds.filter { it.bounds.isInside(pos) }.minByOrNull { it.volume }
}
