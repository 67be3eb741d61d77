/*
 * Calling this action starts the planner screen's select action.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerSelectAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onSelectAction()
    }
}
