/*
 * Plays the two planner feedback sounds at the player's block position on the server: an
 * item-frame removal sound for a reset, and Create's confirm sound once something is programmed.
 */
package de.quavanex.cbbees.content.planner

import com.simibubi.create.AllSoundEvents

import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource

object PlannerSounds {
    fun reset(player: ServerPlayer) {
        player.level().playSound(
            null, player.blockPosition(), SoundEvents.ITEM_FRAME_REMOVE_ITEM,
            SoundSource.BLOCKS, .75f, 1f,
        )
    }

    fun programmed(player: ServerPlayer) = AllSoundEvents.CONFIRM.playOnServer(player.level(), player.blockPosition())
}
