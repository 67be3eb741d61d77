package de.quavanex.cbbees.content.bee.flight

/** The stops of one flight, flown in order. */
class FlightPlan(val checkpoints: List<Checkpoint>)
