/*
 * Lets Refined Storage blocks pass through Create schematics. When a block entity is saved, its
 * configuration-card data is written to the tag. When a block is mirrored or rotated, any
 * horizontal direction named inside its "direction" property value is turned. register hooks both
 * in, and neither applies until it has run.
 */
package de.quavanex.cbbees.compat.refinedstorage

import com.refinedmods.refinedstorage.common.api.configurationcard.ConfigurationCardTarget
import com.refinedmods.refinedstorage.common.support.AbstractDirectionalBlock
import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry
import de.quavanex.cbbees.content.schematics.BlockTransform
import de.quavanex.cbbees.content.schematics.BlockTransforms
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.Property

object RefinedStorageSchematics : BlockTransform {
    private const val NAMESPACE = "refinedstorage"
    private const val DIRECTION = "direction"

    /**
     * Block entities that are not ConfigurationCardTarget write nothing to the tag.
     */
    private val writer: SafeNbtWriterRegistry.SafeNbtWriter =
        SafeNbtWriterRegistry.SafeNbtWriter { blockEntity, tag, registries ->
            (blockEntity as? ConfigurationCardTarget)?.writeConfiguration(tag, registries)
        }

    fun register() {
        BlockTransforms.register(this)
        SafeNbtWriterRegistry.REGISTRY.registerProvider { type ->
            val id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)
            // Any type outside the refinedstorage namespace, or with no registry key, gets no
            // writer from this provider.
            if (id?.namespace == NAMESPACE) writer else null
        }
    }

    override fun mirror(state: BlockState, mirror: Mirror): BlockState? =
        turned(state, mirror::mirror)

    override fun rotate(state: BlockState, rotation: Rotation): BlockState? =
        turned(state, rotation::rotate)

    /**
     * Gives null for any block that is not an AbstractDirectionalBlock, and a directional block
     * without a property named "direction" comes back unchanged.
     */
    private fun turned(state: BlockState, turn: (Direction) -> Direction?): BlockState? {
        if (state.block !is AbstractDirectionalBlock) return null
        val property = state.properties.firstOrNull { it.name == DIRECTION } ?: return state
        return withTurnedDirection(state, property, turn)
    }

    private fun <T : Comparable<T>> withTurnedDirection(
        state: BlockState,
        property: Property<T>,
        turn: (Direction) -> Direction?,
    ): BlockState {
        // The value's name is split on underscores and only horizontal direction parts are turned:
        // under Rotation.CLOCKWISE_90 a part "north" becomes "east", while "up" or non-direction
        // parts stay as they are.
        val name = property.getName(state.getValue(property))
        val turnedName = name.split('_').joinToString("_") { part ->
            val direction = Direction.byName(part)
            if (direction != null && direction.axis.isHorizontal) {
                // If the turn gives null, the original part is kept.
                turn(direction)?.serializedName ?: part
            } else {
                part
            }
        }
        // If the rebuilt name is not a valid value of the property, the state is returned
        // unchanged instead of failing.
        return property.getValue(turnedName).map { state.setValue(property, it) }.orElse(state)
    }
}
