/*
 * Base for the tools the area controller drives: it ticks them, forwards right-clicks and scrolls,
 * starts them, and draws their hints and HUD. By default a tool ignores scrolls and draws no HUD.
 */
package de.quavanex.cbbees.content.planner.client

import com.simibubi.create.foundation.gui.AllIcons
import net.minecraft.client.DeltaTracker
import net.minecraft.client.KeyMapping
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

abstract class AreaPlannerTool(key: String, icon: AllIcons, color: Int) : PlannerTool(key, icon, color) {
    abstract fun tick()

    abstract fun onRightClick(sneaking: Boolean): Boolean

    open fun onScroll(delta: Double) = false

    abstract fun start(): Boolean

    abstract fun hints(): List<Component>

    open fun renderHud(graphics: GuiGraphics, deltaTracker: DeltaTracker) {}

    /**
     * A non-null shortcut lets the controller start this tool even when it is not selected.
     */
    open val shortcut: KeyMapping? = null
}
