/*
 * Calling this action resets the planner screen's view.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerResetViewAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.resetView()
    }
}
