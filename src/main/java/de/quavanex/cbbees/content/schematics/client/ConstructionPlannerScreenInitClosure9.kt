package de.quavanex.cbbees.content.schematics.client

internal class ConstructionPlannerScreenInitClosure9(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ConstructionPlannerScreen).onShareAction()
    }
}
