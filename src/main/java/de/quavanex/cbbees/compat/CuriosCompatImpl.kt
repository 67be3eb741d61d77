package de.quavanex.cbbees.compat

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import top.theillusivec4.curios.api.CuriosApi

/**
 * Wrapper um Curios' CuriosApi. Wird nur ueber CuriosCompat aufgerufen,
 * das vorher prueft, ob Curios geladen ist.
 */
internal object CuriosCompatImpl {
    fun findFirstCurio(player: Player, predicate: (ItemStack) -> Boolean): ItemStack {
        val helper = CuriosApi.getCuriosHelper()
        val result = helper.findFirstCurio(player) { predicate(it) }
        return if (result.isPresent) result.get().stack() else ItemStack.EMPTY
    }
}
