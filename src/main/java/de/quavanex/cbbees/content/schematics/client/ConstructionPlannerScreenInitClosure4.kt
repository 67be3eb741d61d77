package de.quavanex.cbbees.content.schematics.client

internal class ConstructionPlannerScreenInitClosure4(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ConstructionPlannerScreen).onAssignGroup()
    }
}
