/*
 * Holds the server state of one bee outside its hive and implements BeeWorker for the actions.
 * ServerBeeManager reads and writes plan, checkpoint and waitTicks while flying the bee.
 * Checkpoint actions use the inventory, carried fluid and spring. Network id, context, network and
 * hive id all come through hiveInstance; without a hive they are null, or a fresh default context.
 */
package de.quavanex.cbbees.content.bee.server

import de.quavanex.cbbees.content.bee.flight.FlightPlan
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.fluids.FluidStack
import java.util.UUID

/**
 * A bee out of its hive, on the server: where it is, the flight it follows, the batch it works on,
 * what it carries and how much spring tension it has left.
 */
class ServerBeeData(
    val type: BeeType,
    /** The bee's item, which goes back into the hive when it returns. */
    val item: ItemStack,
    var hiveInstance: BeeHive?,
    val level: ServerLevel,
    var pos: Vec3,
) : BeeWorker {
    /**
     * A new random id for each instance. It keys the manager's map and the client packets.
     */
    val id: UUID = UUID.randomUUID()
    var springTension: Float = MAX_SPRING
    var currentTask: TaskBatch? = null
    /**
     * An empty plan has no checkpoint, so the manager plans a return home, or removes the bee if
     * it has no hive.
     */
    var plan: FlightPlan = FlightPlan(emptyList())
    /**
     * Index into plan.checkpoints. It is reset to 0 whenever a new plan is set.
     */
    var checkpoint = 0
    /**
     * Ticks still to wait at a reached checkpoint before its action runs, taken from the
     * checkpoint's workTicks.
     */
    var waitTicks = 0
    /**
     * One entry per added stack, with no merging by item. The number of entries, not the item
     * count, is what hits INVENTORY_SLOTS.
     */
    private val inventory = ArrayList<ItemStack>()

    override val uuid: UUID get() = id
    override val networkId: UUID? get() = hiveInstance?.networkId
    override var carriedFluid: FluidStack = FluidStack.EMPTY

    override fun blockPosition(): BlockPos = BlockPos.containing(pos)
    override fun level() = level

    /**
     * All or nothing: a full inventory returns the whole stack, otherwise a copy is added as a new
     * entry. An empty stack returns EMPTY.
     */
    override fun addToInventory(stack: ItemStack): ItemStack {
        if (stack.isEmpty) return ItemStack.EMPTY
        if (isInventoryFull()) return stack
        inventory += stack.copy()
        return ItemStack.EMPTY
    }

    /**
     * Takes from matching entries (same item and components) in order. Entries of 10 and 5 with 12
     * removed end as 0 and 3, and the emptied entry is dropped. If fewer are held, all matching
     * are taken.
     */
    override fun removeFromInventory(stack: ItemStack, count: Int) {
        var left = count
        for (held in inventory.filter { ItemStack.isSameItemSameComponents(it, stack) }) {
            val take = minOf(left, held.count)
            held.shrink(take)
            left -= take
        }
        inventory.removeIf { it.isEmpty }
    }

    /**
     * Returns the live list, not a copy. dropInventory and DropOffItems copy it before removing
     * anything.
     */
    override fun getInventoryContents(): List<ItemStack> = inventory
    override fun isInventoryFull() = inventory.size >= INVENTORY_SLOTS
    override fun isInventoryEmpty() = inventory.isEmpty()

    /**
     * Only checks that the tension is above zero before draining, so it can end below zero: 0.5
     * left minus 1.0 gives -0.5.
     */
    override fun consumeSpring(baseDrain: Double): Boolean {
        if (springTension <= 0f) return false
        springTension -= baseDrain.toFloat()
        return true
    }

    override fun getBeeContext(): BeeContext = hiveInstance?.beeContext ?: BeeContext()
    override fun network(): BeeNetwork? = hiveInstance?.let(ServerBeeNetworkManager::getNetworkFor)
    override fun getHiveId(): UUID? = hiveInstance?.id
    override fun getWorkerX() = pos.x
    override fun getWorkerY() = pos.y
    override fun getWorkerZ() = pos.z

    companion object {
        const val MAX_SPRING = 100f
        const val INVENTORY_SLOTS = 9
    }
}
