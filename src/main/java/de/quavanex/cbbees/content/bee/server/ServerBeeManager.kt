package de.quavanex.cbbees.content.bee.server

import de.quavanex.cbbees.content.bee.debug.BeeDebug
import de.quavanex.cbbees.content.bee.flight.ClientCheckpoint
import de.quavanex.cbbees.content.bee.flight.FlightPlan
import de.quavanex.cbbees.content.bee.flight.FlightPlanComputer
import de.quavanex.cbbees.content.bee.flight.checkpoint.ActionThrottle
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.network.BeeCarriedItemPacket
import de.quavanex.cbbees.network.BeeCheckpointConfirmPacket
import de.quavanex.cbbees.network.BeeFlightPlanPacket
import de.quavanex.cbbees.network.BeeRemovePacket
import de.quavanex.cbbees.util.ServerSide
import net.neoforged.neoforge.network.PacketDistributor
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import java.util.UUID

/**
 * The bees out of their hives. Each server tick every bee flies [FlightPlan.SPEED] blocks toward its next
 * checkpoint; there it waits the checkpoint's work ticks and, within [ActionThrottle]'s budget, runs
 * the checkpoint's action.
 */
@ServerSide
object ServerBeeManager {
    private val bees = LinkedHashMap<UUID, ServerBeeData>()
    private val nextTick = ArrayList<() -> Unit>()

    val allBees: Collection<ServerBeeData> get() = bees.values

    /** Sends a bee of [type] out of [hive] for [batch]; false when no flight can be planned for it. */
    fun launch(hive: BeeHive, item: ItemStack, type: BeeType, batch: TaskBatch, network: BeeNetwork): Boolean {
        val level = hive.world as? ServerLevel ?: return false
        val bee = ServerBeeData(type, item, hive, level, Vec3.atCenterOf(hive.pos))
        val plan = FlightPlanComputer.compute(bee, batch, network, level) ?: return false
        batch.assignToBee(bee.id, level.gameTime)
        bee.currentTask = batch
        bees[bee.id] = bee
        startPlan(bee, plan, level.gameTime, network)
        return true
    }

    /** Sends a bumble bee of [hive] along [plan], carrying cargo between transport ports. */
    fun launchCargo(hive: BeeHive, item: ItemStack, network: BeeNetwork, plan: (ServerBeeData) -> FlightPlan): ServerBeeData? {
        val level = hive.world as? ServerLevel ?: return null
        val bee = ServerBeeData(BeeType.TRANSPORT, item, hive, level, Vec3.atCenterOf(hive.pos))
        bees[bee.id] = bee
        startPlan(bee, plan(bee), level.gameTime, network)
        return bee
    }

    fun startPlan(bee: ServerBeeData, plan: FlightPlan, gameTime: Long, network: BeeNetwork) = redirect(bee, plan, gameTime)

    /** Replaces the bee's flight with [plan], from its first checkpoint. */
    fun redirect(bee: ServerBeeData, plan: FlightPlan, gameTime: Long) {
        bee.plan = plan
        bee.checkpoint = 0
        bee.waitTicks = plan.checkpoints.firstOrNull()?.workTicks ?: 0
        val stops = plan.checkpoints.map { ClientCheckpoint(it.pos, it.clientPauseTicks + it.workTicks, awaitConfirm = true, workTicks = it.workTicks) }
        PacketDistributor.sendToAllPlayers(BeeFlightPlanPacket(bee.id, bee.type, bee.pos, stops))
    }

    /** Runs [action] at the start of the next server tick. */
    fun later(action: () -> Unit) {
        nextTick += action
    }

    /** The bee is back in its hive, or gone. */
    fun remove(bee: ServerBeeData) {
        bees.remove(bee.id)
        PacketDistributor.sendToAllPlayers(BeeRemovePacket(bee.id))
    }

    fun tick(server: MinecraftServer) {
        val due = nextTick.toList()
        nextTick.clear()
        due.forEach { it() }
        for (bee in bees.values.toList()) tick(bee)
        ActionThrottle.adjust(server.averageTickTimeNanos)
    }

    private fun tick(bee: ServerBeeData) {
        val plan = bee.plan
        val stop = plan.checkpoints.getOrNull(bee.checkpoint)
        if (stop == null) {
            if (bee.hiveInstance == null) {
                bee.dropInventory()
                remove(bee)
            } else {
                redirect(bee, FlightPlanComputer.forReturnHome(bee, bee.level), bee.level.gameTime)
            }
            return
        }
        val target = Vec3.atCenterOf(stop.pos)
        bee.pos = FlightPlan.step(bee.pos, target)
        if (bee.pos != target) return
        if (bee.waitTicks-- > 0) return
        val gameTime = bee.level.gameTime
        if (!ActionThrottle.canExecute(gameTime)) return
        BeeDebug.logAtPos(bee.level, stop.pos, "BEE", "${stop.action.javaClass.simpleName} (${bee.id.toString().take(6)})")
        val done = ActionThrottle.measure { stop.action.onArrival(bee, bee.level, gameTime) }
        if (!done) return
        PacketDistributor.sendToAllPlayers(
            BeeCheckpointConfirmPacket(bee.id, bee.checkpoint),
            BeeCarriedItemPacket(listOf(BeeCarriedItemPacket.Entry(bee.id, bee.getInventoryContents().firstOrNull() ?: ItemStack.EMPTY))),
        )
        if (bee.plan !== plan) return
        bee.checkpoint++
        bee.waitTicks = plan.checkpoints.getOrNull(bee.checkpoint)?.workTicks ?: 0
    }

    /** Forgets every bee, when the server stops. */
    fun clear() {
        bees.clear()
        nextTick.clear()
    }
}
