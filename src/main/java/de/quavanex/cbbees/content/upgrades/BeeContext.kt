package de.quavanex.cbbees.content.upgrades

/** The bee stats a hive's upgrades give its bees. */
class BeeContext(
    /** How many of the hive's bees may be out working at once. */
    val maxActiveBees: Int = DEFAULT_MAX_ACTIVE_BEES,
) {
    companion object {
        const val DEFAULT_MAX_ACTIVE_BEES = 8
    }
}
