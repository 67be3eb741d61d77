/*
 * Calling this action starts the planner screen's share action.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerShareAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onShareAction()
    }
}
