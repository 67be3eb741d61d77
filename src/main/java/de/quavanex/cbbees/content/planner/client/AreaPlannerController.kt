/*
 * Routes client input and HUD drawing for an area planner through a toolbar of tools. Each tick
 * refreshes the toolbar and then ticks its selected tool. Scroll, right-click and key presses go
 * to the toolbar first, then to the selected tool. Deactivation resets the toolbar and, depending
 * on client config, clears the shared AreaSelection.
 */
package de.quavanex.cbbees.content.planner.client

import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.network.StopTasksPacket
import de.quavanex.cbbees.registry.AllKeys
import net.minecraft.client.DeltaTracker
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.network.PacketDistributor
import org.lwjgl.glfw.GLFW

class AreaPlannerController(
    tools: List<AreaPlannerTool>,
    private val handles: (ItemStack) -> Boolean = { true },
) : PlannerController {
    private val toolbar = PlannerToolbar(tools)

    // Only tools with a shortcut are kept, so the non-null assertion in onKey holds.
    private val shortcuts = tools.filter { it.shortcut != null }

    override fun handles(stack: ItemStack) = handles.invoke(stack)

    override fun tick() {
        toolbar.update()
        toolbar.selected.tick()
    }

    override fun onDeactivated(next: PlannerController?) {
        toolbar.reset()
        if (!CBBeesClientConfig.keepSelectionBetweenPlanners.get()) {
            AreaSelection.discard()
        }
    }

    // The selected tool sees the scroll only when the toolbar returns false for it.
    override fun onScroll(delta: Double) = toolbar.onScroll(delta) || toolbar.selected.onScroll(delta)

    override fun onMouseButton(button: Int, action: Int): Boolean {
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && action == GLFW.GLFW_PRESS) {
            // Sneaking counts as false when there is no player.
            return toolbar.selected.onRightClick(Minecraft.getInstance().player?.isShiftKeyDown ?: false)
        }
        return false
    }

    override fun onKey(key: Int, action: Int) {
        // Input stops here if the tool menu consumed the key, or on any action other than a press.
        if (toolbar.onToolMenuKey(key, action) || action != GLFW.GLFW_PRESS) return
        when {
            AllKeys.START_ACTION.matches(key, 0) -> toolbar.selected.start()
            // Stop is sent to the server instead of going to a tool.
            AllKeys.STOP_ACTION.matches(key, 0) ->
                PacketDistributor.sendToServer(StopTasksPacket.INSTANCE)
            else -> shortcuts.find { it.shortcut!!.matches(key, 0) }?.start()
        }
    }

    override fun renderHud(graphics: GuiGraphics, deltaTracker: DeltaTracker) {
        toolbar.render(graphics, toolbar.selected.hints())
        toolbar.selected.renderHud(graphics, deltaTracker)
    }
}
