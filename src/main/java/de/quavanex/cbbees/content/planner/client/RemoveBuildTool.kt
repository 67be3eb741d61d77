/*
 * Client-side planner tool for picking a built schematic by looking at it and asking the server to
 * remove it. Each tick raycasts from the player, stores the build under the crosshair in target,
 * and outlines it: tool colour if owned, grey if not. The player's other builds get a separate
 * translucent outline. Right-click and renderHud both read that cached target, so they reflect the
 * most recent tick. An owned target sends a RemoveBuildPacket carrying its id; a foreign one only
 * shows an action-bar message.
 */
package de.quavanex.cbbees.content.planner.client

import com.simibubi.create.AllSpecialTextures
import com.simibubi.create.foundation.gui.RemovedGuiUtils
import com.simibubi.create.foundation.utility.RaycastHelper
import com.simibubi.create.infrastructure.config.AllConfigs
import de.quavanex.cbbees.content.domain.built.client.ClientBuiltSchematic
import de.quavanex.cbbees.content.domain.built.client.ClientBuiltSchematics
import de.quavanex.cbbees.icons.AllCCRIcons
import de.quavanex.cbbees.network.RemoveBuildPacket
import net.createmod.catnip.gui.element.BoxElement
import net.createmod.catnip.outliner.Outliner
import net.createmod.catnip.theme.Color
import net.minecraft.ChatFormatting
import net.minecraft.client.DeltaTracker
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.neoforged.neoforge.network.PacketDistributor
import kotlin.math.min

class RemoveBuildTool : AreaPlannerTool(OUTLINE_SLOT, AllCCRIcons.DECONSTRUCT_SELECTION, 0xC56868) {

    /**
     * Replaced on every tick, and null when no build block is hit; start and renderHud act only on
     * this cached value.
     */
    private var target: ClientBuiltSchematic? = null

    /**
     * False when there is no local player or no target, so either case is treated like a foreign
     * build.
     */
    private val ownsTarget: Boolean
        get() {
            val player = Minecraft.getInstance().player ?: return false
            return target?.isOwnedBy(player.uuid) == true
        }

    override fun tick() {
        target = lookedAtBuild()

        // Runs after target is refreshed so the filter can leave out the current target, which
        // instead gets the checkered outline in the plain OUTLINE_SLOT.
        highlightRemovableBuilds()

        val build = target ?: return
        Outliner
            .getInstance()
            .chaseAABB(OUTLINE_SLOT, AABB.of(build.bounds))
            .colored(if (ownsTarget) color else FOREIGN_COLOR)
            .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
            .lineWidth(1 / 16f)
    }

    private fun highlightRemovableBuilds() {
        val player = Minecraft.getInstance().player ?: return
        // Each slot name appends the build id to OUTLINE_SLOT, so every owned build keeps its own
        // outline instead of all of them overwriting one slot.
        ClientBuiltSchematics.builds
            .filter { it.isOwnedBy(player.uuid) && it != target }
            .forEach { build ->
                Outliner.getInstance()
                    .chaseAABB("$OUTLINE_SLOT:${build.id}", AABB.of(build.bounds))
                    .colored(REMOVABLE_COLOR)
                    .lineWidth(1 / 16f)
            }
    }

    private fun lookedAtBuild(): ClientBuiltSchematic? {
        val player = Minecraft.getInstance().player ?: return null
        val result = RaycastHelper.rayTraceRange(player.level(), player, TARGET_RANGE) ?: return null
        // Misses and non-block hits give no target, even if the ray passes through a build's
        // bounds.
        if (result.type != HitResult.Type.BLOCK) return null
        return ClientBuiltSchematics.at(result.blockPos)
    }

    override fun onRightClick(sneaking: Boolean): Boolean = start()

    override fun start(): Boolean {
        val build = target ?: return false
        // Returns true here as on the send path; only a missing target makes start return false.
        if (!ownsTarget) {
            Minecraft.getInstance().player?.displayClientMessage(
                Component.translatable("cbbees.remove_build.not_owner"),
                true,
            )
            return true
        }
        PacketDistributor.sendToServer(RemoveBuildPacket(build.id))
        return true
    }

    override fun hints(): List<Component> = listOf(Component.translatable("gui.cbbees.remove_build.hint"))

    override fun renderHud(graphics: GuiGraphics, deltaTracker: DeltaTracker) {
        val build = target ?: return
        val mc = Minecraft.getInstance()
        // Nothing is drawn while the GUI is hidden or any screen is open.
        if (mc.options.hideGui || mc.screen != null) return

        val lines = buildList {
            add(Component.literal(build.name).withStyle(ChatFormatting.GOLD))
            if (ownsTarget) {
                add(Component.translatable("gui.cbbees.remove_build.remove").withStyle(ChatFormatting.GRAY))
            } else {
                add(
                    Component
                        .translatable("cbbees.job_overlay.owner", build.ownerName ?: "?")
                        .withStyle(ChatFormatting.GRAY),
                )
            }
        }

        val config = AllConfigs.client()
        val maxWidth = lines.maxOf(mc.font::width)
        val x = min(graphics.guiWidth() / 2 + config.overlayOffsetX.get(), graphics.guiWidth() - maxWidth - 20)
        // Same idea vertically, keeping the tooltip's top at least 40 pixels above the bottom
        // edge.
        val y = min(graphics.guiHeight() / 2 + config.overlayOffsetY.get(), graphics.guiHeight() - 40)

        RemovedGuiUtils.drawHoveringText(
            graphics,
            lines,
            x,
            y,
            graphics.guiWidth(),
            graphics.guiHeight(),
            -1,
            BoxElement.COLOR_VANILLA_BACKGROUND.scaleAlpha(.75f).rgb,
            BoxElement.COLOR_VANILLA_BORDER.first.rgb,
            BoxElement.COLOR_VANILLA_BORDER.second.rgb,
            mc.font,
        )
    }

    private companion object {
        const val OUTLINE_SLOT = "remove_build"
        const val FOREIGN_COLOR = 0x888888

        /**
         * Ray length used by lookedAtBuild to pick a target.
         */
        const val TARGET_RANGE = 75.0

        /**
         * The true flag marks the leading 0x70 byte as alpha, so owned builds that are not
         * targeted are drawn translucent.
         */
        val REMOVABLE_COLOR = Color(0x70E89090, true)
    }
}
