package de.quavanex.cbbees.content.bee.flight

import net.minecraft.world.phys.Vec3

/** The stops of one flight, flown in order. */
class FlightPlan(val checkpoints: List<Checkpoint>) {
    companion object {
        /** Blocks a bee flies in a tick, on the server and as the client shows it. */
        const val SPEED = 0.5

        /** Where a bee at [pos] is after one tick of flight toward [target]: at most [SPEED] blocks closer. */
        fun step(pos: Vec3, target: Vec3): Vec3 {
            val way = target.subtract(pos)
            return if (way.length() > SPEED) pos.add(way.normalize().scale(SPEED)) else target
        }
    }
}
