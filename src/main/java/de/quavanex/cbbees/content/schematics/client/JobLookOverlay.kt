/*
 * Shows a tooltip for the construction job ghost the player is looking at. tick() casts the
 * player's look ray at ConstructionRenderer's ghosts and records the job it hits. It clears the
 * job when a screen is open, ghosts are turned off, a nearer block is in the way, or goggles
 * already show information for the targeted block. It also counts how many ticks in a row the same
 * job stays hovered. render() reads that shared state, builds the lines from the job's client info
 * and draws a box that fades and slides in, so nothing appears unless tick() runs.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation
import com.simibubi.create.content.equipment.goggles.GogglesItem
import com.simibubi.create.foundation.gui.RemovedGuiUtils
import com.simibubi.create.infrastructure.config.AllConfigs

import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.content.domain.job.ClientJobInfo
import de.quavanex.cbbees.util.ClientSide

import java.util.UUID

import net.createmod.catnip.gui.element.BoxElement
import net.createmod.catnip.theme.Color
import net.minecraft.ChatFormatting
import net.minecraft.client.DeltaTracker
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.util.Mth
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

@ClientSide
object JobLookOverlay {

    /**
     * Ticks of steady hover over which the tooltip fades from invisible to fully shown; for
     * example, 2.5 ticks gives a fade of 0.5.
     */
    private const val FADE_TICKS = 5f

    // Job under the crosshair and how many ticks in a row it has been hovered.
    private var hovered: UUID? = null
    private var hoverTicks: Int = 0

    val hoveredJob: UUID? get() = hovered

    fun tick() {
        val jobId = lookedAtJob()
        // The counter goes back to 0 when nothing is hovered or the job changes, so the fade-in
        // starts again for each new job.
        hoverTicks = if (jobId != null && jobId == hovered) hoverTicks + 1 else 0
        hovered = jobId
    }

    private fun lookedAtJob(): UUID? {
        val mc = net.minecraft.client.Minecraft.getInstance()
        val player = mc.player ?: return null
        val level = mc.level ?: return null

        // Only construction ghosts can be hovered, and only with no screen open.
        if (mc.screen != null || !CBBeesClientConfig.showConstructionGhosts.get()) return null

        val eye = player.getEyePosition(1f)
        val look = player.getLookAngle()
        // jobDist is how far along the look ray the ghost was hit, and it limits the block check
        // below.
        val (jobId, jobDist) = ConstructionRenderer.findJobAtRayWithDist(
            eye, look, player.blockInteractionRange()
        ) ?: return null

        // Solid blocks in front of the ghost take priority over it.
        val blocked = level.clip(
            ClipContext(eye, eye.add(look.scale(jobDist)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)
        )
        // The clip only reaches jobDist, so a block hit counts only when it is strictly closer
        // than the ghost.
        if (blocked.type == HitResult.Type.BLOCK && blocked.location.distanceTo(eye) < jobDist) return null

        // Leave room for the goggle tooltip when the targeted block has goggle information.
        val hit = mc.hitResult as? BlockHitResult ?: return jobId
        if (hit.type == HitResult.Type.BLOCK
            && GogglesItem.isWearingGoggles(player)
            && level.getBlockEntity(hit.blockPos) is IHaveGoggleInformation
        ) return null

        return jobId
    }

    fun render(graphics: GuiGraphics, deltaTracker: DeltaTracker) {
        val mc = net.minecraft.client.Minecraft.getInstance()
        if (mc.options.hideGui) return
        val jobId = hovered ?: return
        val job = ConstructionRenderer.getJobInfo(jobId) ?: return

        val lines = lines(job)
        // lines always contains at least the name line, so maxOf never sees an empty list.
        val textWidth = lines.maxOf { mc.font.width(it) }
        // First line is 8px high; every further line adds 10px plus a 2px gap.
        val textHeight = 8 + if (lines.size > 1) 2 + (lines.size - 1) * 10 else 0

        // Positioned from the screen centre using Create's overlay offset config.
        val client = AllConfigs.client()
        // The box stays at least 20px from the right edge; with a GUI width of 400 and text width
        // of 150, x is at most 230.
        val x = minOf(
            graphics.guiWidth() / 2 + client.overlayOffsetX.get(),
            graphics.guiWidth() - textWidth - 20
        )
        val y = minOf(
            graphics.guiHeight() / 2 + client.overlayOffsetY.get(),
            graphics.guiHeight() - textHeight - 20
        )

        // Adding the partial tick makes the fade smooth between ticks, and the clamp holds it at 1
        // once FADE_TICKS is reached.
        val fade = Mth.clamp((hoverTicks + deltaTracker.getGameTimeDeltaPartialTick(false)) / FADE_TICKS, 0f, 1f)
        // The background reaches at most 75% of its alpha, while the borders reach full alpha.
        val bg: Color = BoxElement.COLOR_VANILLA_BACKGROUND.scaleAlpha(0.75f * fade)
        val border1 = BoxElement.COLOR_VANILLA_BORDER.first.copy().scaleAlpha(fade)
        val border2 = BoxElement.COLOR_VANILLA_BORDER.second.copy().scaleAlpha(fade)

        val pose = graphics.pose()
        pose.pushPose()
        // Slide in horizontally while fading in.
        pose.translate(
            Math.pow((1 - fade).toDouble(), 3.0) * Math.signum(client.overlayOffsetX.get() + .5) * 8, 0.0, 0.0
        )
        RemovedGuiUtils.drawHoveringText(
            graphics, lines, x, y,
            graphics.guiWidth(), graphics.guiHeight(), -1,
            bg.rgb, border1.rgb, border2.rgb, mc.font
        )
        // Popping the pose keeps the slide translation from affecting later GUI drawing.
        pose.popPose()
    }

    private fun lines(job: ClientJobInfo): List<net.minecraft.network.chat.Component> {
        val lines = mutableListOf<net.minecraft.network.chat.Component>()
        lines.add(job.displayName().copy().withStyle(ChatFormatting.GOLD))

        val player = net.minecraft.client.Minecraft.getInstance().player
        val ownerId = job.ownerId
        // The owner line is shown only for owned jobs that belong to someone other than the local
        // player, and a missing owner name shows as "?".
        if (player != null && ownerId != null && !job.isOwnedBy(player.uuid)) {
            lines.add(
                Component.translatable("cbbees.job_overlay.owner", job.ownerName ?: "?")
                    .withStyle(ChatFormatting.GRAY)
            )
        }

        // Integer division rounds down, so 7 of 9 gives 77. A job with zero total shows 100 rather
        // than dividing by zero.
        val percent = if (job.total == 0) 100 else job.completed * 100 / job.total
        lines.add(
            Component.translatable(
                "cbbees.job_overlay.progress",
                job.completed, job.total, percent
            ).withStyle(ChatFormatting.GRAY)
        )
        lines.add(
            Component.translatable("cbbees.job_overlay.bees", job.activeBees)
                .withStyle(ChatFormatting.GRAY)
        )

        job.stall?.let {
            lines.add(
                Component.translatable(it.reason.translationKey)
                    .withStyle(ChatFormatting.RED)
            )
        }
        job.unreachable?.let { lines.addAll(it.describe()) }

        // The details hint is always the last line, after any stall or unreachable lines.
        lines.add(
            Component.translatable("cbbees.job_overlay.details")
                .withStyle(ChatFormatting.DARK_GRAY)
        )
        return lines
    }
}
