package de.quavanex.cbbees.compat

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModList

/**
 * Gate fuer die Curios-Compat. CuriosCompatImpl referenziert die optionale Curios-API
 * direkt und wird nur aufgerufen, wenn Curios geladen ist. Bei fehlendem Curios liefert
 * die Lookup den EMPTY-Stack.
 */
object CuriosCompat {
    val isLoaded: Boolean by lazy { ModList.get().isLoaded("curios") }

    fun findFirstCurio(player: Player, predicate: (ItemStack) -> Boolean): ItemStack {
        if (!isLoaded) return ItemStack.EMPTY
        return CuriosCompatImpl.findFirstCurio(player, predicate)
    }
}
