/*
 * Writes each of four known action classes with its own save and adds a Type string naming its
 * kind, then reads that string back to pick the matching load.
 */
package de.quavanex.cbbees.content.domain.action

import de.quavanex.cbbees.content.domain.action.impl.PlaceBeltAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag

/** Saves and loads any [BeeAction] as NBT, tagged with its kind under `Type`. */
object BeeActionSerializer {
    /**
     * Written into the action's own tag, so an action's fields must not use this key.
     */
    private const val TYPE = "Type"

    /**
     * Any other BeeAction, such as PickupItemsAction, makes this throw. load, in contrast, returns
     * null for a Type it does not know.
     */
    fun save(action: BeeAction, registries: HolderLookup.Provider): CompoundTag = when (action) {
        is PlaceBlockAction -> action.save(registries).also { it.putString(TYPE, "place_block") }
        is PlaceFluidAction -> action.save(registries).also { it.putString(TYPE, "place_fluid") }
        is PlaceBeltAction -> action.save(registries).also { it.putString(TYPE, "place_belt") }
        is RemoveBlockAction -> action.save().also { it.putString(TYPE, "remove_block") }
        else -> throw IllegalArgumentException("Unknown bee action $action")
    }

    /** The saved action, or null when its kind is unknown. */
    fun load(tag: CompoundTag, registries: HolderLookup.Provider): BeeAction? = when (tag.getString(TYPE)) {
        "place_block" -> PlaceBlockAction.load(tag, registries)
        "place_fluid" -> PlaceFluidAction.load(tag, registries)
        "place_belt" -> PlaceBeltAction.load(tag, registries)
        "remove_block" -> RemoveBlockAction.load(tag, registries)
        else -> null
    }
}
