/*
 * Calling this action starts the planner screen's group assignment.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerGroupAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onAssignGroup()
    }
}
