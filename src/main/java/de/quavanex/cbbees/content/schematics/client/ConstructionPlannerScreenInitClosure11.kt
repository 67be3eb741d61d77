package de.quavanex.cbbees.content.schematics.client

internal class ConstructionPlannerScreenInitClosure11(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ConstructionPlannerScreen).onDeleteAction()
    }
}
