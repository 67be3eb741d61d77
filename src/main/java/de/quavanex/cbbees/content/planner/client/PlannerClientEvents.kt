/*
 * Routes client input and HUD drawing to the controller for the planner in the main hand. Each
 * client tick looks up that controller again and, on a change, tells the old one which controller
 * replaces it before switching. Mouse, scroll and key events then go to the current controller. A
 * mouse or scroll event is cancelled only when the controller reports that it used it.
 */
package de.quavanex.cbbees.content.planner.client

import de.quavanex.cbbees.content.planner.AllPlanners
import de.quavanex.cbbees.content.planner.Planner
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.client.DeltaTracker
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.InputEvent

@ClientSide
object PlannerClientEvents {

    /**
     * Only these three planners have controllers, so any other planner maps to no controller.
     */
    private val controllers: Map<Planner, PlannerController> = mapOf(
        AllPlanners.DECONSTRUCTION to AreaPlanners.DECONSTRUCTION,
        AllPlanners.PICKUP to AreaPlanners.PICKUP,
        AllPlanners.COPY to AreaPlanners.COPY,
    )

    private var current: PlannerController? = null

    private fun held(): PlannerController? {
        val player = Minecraft.getInstance().player ?: return null
        val stack = player.mainHandItem
        val planner = AllPlanners.of(stack) ?: return null
        // A controller can still refuse a stack through handles, and then no controller is active.
        return controllers[planner]?.takeIf { it.handles(stack) }
    }

    @SubscribeEvent
    @JvmStatic
    fun onClientTick(event: ClientTickEvent.Post) {
        val next = held()
        // This is an identity check, so onDeactivated runs only when a different controller object
        // takes over, including a change to none.
        if (next !== current) {
            current?.onDeactivated(next)
            current = next
        }
        current?.tick()
    }

    @SubscribeEvent
    @JvmStatic
    fun onMouseInput(event: InputEvent.MouseButton.Pre) {
        if (current?.onMouseButton(event.button, event.action) == true) {
            event.isCanceled = true
        }
    }

    @SubscribeEvent
    @JvmStatic
    fun onMouseScroll(event: InputEvent.MouseScrollingEvent) {
        if (current?.onScroll(event.scrollDeltaY) == true) {
            event.isCanceled = true
        }
    }

    @SubscribeEvent
    @JvmStatic
    fun onKeyInput(event: InputEvent.Key) {
        current?.onKey(event.key, event.action)
    }

    fun renderHud(graphics: GuiGraphics, deltaTracker: DeltaTracker) {
        val mc = Minecraft.getInstance()
        // The HUD is skipped while the GUI is hidden or any screen is open.
        if (mc.options.hideGui || mc.screen != null) return
        current?.renderHud(graphics, deltaTracker)
    }
}
