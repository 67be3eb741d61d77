/*
 * Binds the shared AreaSelector to a planner tool. Ticking, scrolling and clicks go to the
 * selector until both corners are set. After that, a plain right click or start passes the corners
 * to apply and clears the selection, and hints builds the overlay text from the same shared
 * AreaSelection state.
 */
package de.quavanex.cbbees.content.planner.client

import com.simibubi.create.foundation.gui.AllIcons

import de.quavanex.cbbees.registry.AllKeys

import net.minecraft.client.KeyMapping
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component

import kotlin.math.abs

/**
 * A planner tool that operates on a 3D area: a click-based [AreaSelector] selection plus an
 * [apply] action that runs once both corners are set.
 */
class AreaTool(
    key: String,
    icon: AllIcons,
    color: Int,
    override val shortcut: KeyMapping? = null,
    val apply: (BlockPos, BlockPos) -> Unit,
) : AreaPlannerTool(key, icon, color) {

    override fun tick() = AreaSelector.tick(color)

    /**
     * Sneaking still reaches the selector, so a shift-click aborts even a complete box.
     */
    override fun onRightClick(sneaking: Boolean): Boolean {
        return if (AreaSelection.isComplete && !sneaking) start() else AreaSelector.onRightClick()
    }

    override fun onScroll(delta: Double): Boolean = AreaSelector.onScroll(delta)

    /**
     * Returns false without calling apply when either corner is missing. apply gets the corners in
     * stored order, which need not be min then max.
     */
    override fun start(): Boolean {
        val firstPos = AreaSelection.firstPos ?: return false
        val secondPos = AreaSelection.secondPos ?: return false
        apply(firstPos, secondPos)
        AreaSelection.discard()
        return true
    }

    override fun hints(): List<Component> = listOf(areaInfo(), controls())

    private fun areaInfo(): Component {
        val firstPos = AreaSelection.firstPos
            ?: return Component.translatable("gui.cbbees.area.no_corners")
        val secondPos = AreaSelection.secondPos
            ?: return Component.translatable("cbbees.area.first_pos")
        // Sizes count both end blocks, e.g. x corners 3 and 7 give 5.
        return Component.translatable(
            "cbbees.area.dimensions",
            abs(firstPos.x - secondPos.x) + 1,
            abs(firstPos.y - secondPos.y) + 1,
            abs(firstPos.z - secondPos.z) + 1,
        )
    }

    /**
     * Shows the start key only once both corners are set.
     */
    private fun controls(): Component {
        return if (AreaSelection.isComplete) {
            Component.translatable(
                "gui.cbbees.area.hint_ready",
                AllKeys.START_ACTION.translatedKeyMessage,
            )
        } else {
            Component.translatable("gui.cbbees.area.hint_select")
        }
    }
}
