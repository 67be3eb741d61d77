/*
 * Calling this action closes the planner screen it was given.
 */
package de.quavanex.cbbees.content.schematics.client

internal class PlannerCloseAction(private val screen: ConstructionPlannerScreen) : () -> Unit {
    override fun invoke() {
        screen.onClose()
    }
}
