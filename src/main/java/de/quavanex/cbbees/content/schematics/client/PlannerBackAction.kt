/*
 * Calling this action makes the planner screen go up one level.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerBackAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.navigateUp()
    }
}
