/*
 * Calling this action starts the planner screen's delete action.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerDeleteAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onDeleteAction()
    }
}
