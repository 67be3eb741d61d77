package de.quavanex.cbbees.content.bee.client

import de.quavanex.cbbees.content.bee.flight.ClientCheckpoint
import de.quavanex.cbbees.content.bee.flight.FlightPlan
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.util.ClientSide
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import java.util.UUID

/**
 * The bees the client draws: each flies its plan from checkpoint to checkpoint at the server's
 * speed, pauses where the plan says, and waits at an awaitConfirm checkpoint until the server
 * confirms it.
 */
@ClientSide
object BeeClientTracker {
    /** One bee as the client sees it. */
    class ClientBee(val type: BeeType, var pos: Vec3, var plan: List<ClientCheckpoint>) {
        var checkpoint = 0
        var pauseTicks = 0
        var confirmed = -1
        var carried: ItemStack = ItemStack.EMPTY
    }

    val bees = LinkedHashMap<UUID, ClientBee>()

    fun setPlan(beeId: UUID, type: BeeType, pos: Vec3, plan: List<ClientCheckpoint>) {
        val bee = bees.getOrPut(beeId) { ClientBee(type, pos, plan) }
        bee.plan = plan
        bee.checkpoint = 0
        bee.confirmed = -1
        bee.pauseTicks = plan.firstOrNull()?.pauseTicks ?: 0
    }

    fun confirm(beeId: UUID, checkpoint: Int) {
        bees[beeId]?.confirmed = checkpoint
    }

    fun setCarriedItem(beeId: UUID, item: ItemStack) {
        bees[beeId]?.carried = item
    }

    fun remove(beeId: UUID) {
        bees.remove(beeId)
    }

    fun tick() {
        for (bee in bees.values) {
            val stop = bee.plan.getOrNull(bee.checkpoint) ?: continue
            val target = Vec3.atCenterOf(stop.pos)
            bee.pos = FlightPlan.step(bee.pos, target)
            if (bee.pos != target) continue
            if (bee.pauseTicks-- > 0 || stop.awaitConfirm && bee.confirmed < bee.checkpoint) continue
            bee.checkpoint++
            bee.pauseTicks = bee.plan.getOrNull(bee.checkpoint)?.pauseTicks ?: 0
        }
    }

    fun clear() {
        bees.clear()
    }
}
