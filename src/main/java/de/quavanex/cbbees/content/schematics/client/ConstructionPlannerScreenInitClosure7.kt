package de.quavanex.cbbees.content.schematics.client

internal class ConstructionPlannerScreenInitClosure7(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ConstructionPlannerScreen).onClose()
    }
}
