package de.quavanex.cbbees.content.domain.job

import de.quavanex.cbbees.util.ServerSide
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource

/** Player-facing job feedback. */
@ServerSide
object JobNotifications {

    /** Plays a chime and shows a localized message to the online owner when a job completes. */
    fun finished(job: BeeJob) {
        val ownerId = job.ownerId ?: return
        val player = job.level.server?.playerList?.getPlayer(ownerId) ?: return
        player.playNotifySound(SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0f, 1.0f)
        player.playNotifySound(SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0f, 1.5f)
        player.displayClientMessage(
            Component.translatable("cbbees.job.finished", job.displayName().copy().withStyle(ChatFormatting.GOLD)),
            true,
        )
    }
}
