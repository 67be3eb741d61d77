/*
 * Calling this action starts the planner screen's rename action.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerRenameAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onRenameAction()
    }
}
