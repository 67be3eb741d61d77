package de.quavanex.cbbees.content.bee.server

/** The kinds of mechanical bee: builders, and bumble bees that carry cargo between ports. */
enum class BeeType {
    CONSTRUCTION,
    TRANSPORT,
}
