package de.quavanex.cbbees.content.domain.job

/** The kinds of bee job; [id] is the stable name saved with history, [translationKey] its title. */
enum class JobType(val id: String) {
    Construction("construction"),
    Deconstruction("deconstruction"),
    Shaping("shaping"),
    Undo("undo"),
    Redo("redo");

    val translationKey: String get() = "cbbees.job_type.$id"
}
