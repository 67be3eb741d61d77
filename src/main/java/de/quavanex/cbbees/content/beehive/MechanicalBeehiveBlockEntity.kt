/*
 * A kinetic block entity that anchors a bee network, keeping parked bees as items in a four-slot
 * handler and launching them for batches. acceptBatch first simulates taking a bee and asks
 * ServerBeeManager to launch it, and only then really removes the item, so a refused launch leaves
 * the slot as it was. A speed change alters workRange, so the hive passes the new range to
 * ServerBeeNetworkManager.adoptOrphans and flags BatchDispatcher. onLoad joins the network and
 * remove or destroy leave it, and destroy also drops the parked bees. The hive id and the slots
 * are saved in NBT.
 */
package de.quavanex.cbbees.content.beehive

import com.simibubi.create.content.kinetics.base.KineticBlockEntity
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import com.simibubi.create.foundation.item.ItemHelper
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.bee.MechanicalBeeItem
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.domain.BatchDispatcher
import de.quavanex.cbbees.content.domain.beehive.BeeHive
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.task.TaskBatch
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.items.ItemStackHandler
import java.util.UUID
import kotlin.math.abs

/**
 * The Mechanical Beehive: the anchor of its bee network. It holds Mechanical Bee items and sends
 * them out for the network's batches while it turns; its work range grows with its speed.
 */
class MechanicalBeehiveBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : KineticBlockEntity(type, pos, state), BeeHive {

    /**
     * A fresh random id per instance; read replaces it with the saved HiveId, so the id survives
     * reloads.
     */
    override var id: UUID = UUID.randomUUID()
    override var networkId: UUID? = null
    /**
     * Throws when read before the block entity has a level.
     */
    override val world: Level get() = level!!
    override val pos: BlockPos get() = blockPos

    /** The bees parked in the hive, as their items. */
    val bees = object : ItemStackHandler(SLOTS) {
        // Other items are refused, so insertItem hands them back whole and returnBee then reports
        // false.
        override fun isItemValid(slot: Int, stack: ItemStack) = stack.item is MechanicalBeeItem
        // Marks the block entity dirty so slot changes get saved.
        override fun onContentsChanged(slot: Int) = setChanged()
    }

    /**
     * Counts items, not slots: stacks of 3 and 1 give 4.
     */
    override val availableBeeCount: Int get() = (0 until SLOTS).sumOf { bees.getStackInSlot(it).count }
    /**
     * Scans every live bee on each call, matching by identity with this hive.
     */
    override val activeBeeCount: Int get() = ServerBeeManager.allBees.count { it.hiveInstance === this }
    override val beeContext = BeeContext()

    /** Nothing without rotation; from [CBBeesConfig.hiveBaseRange] up by [CBBeesConfig.hiveRangePerRpm] per RPM. */
    override val workRange: Double
        get() = if (speed == 0f) 0.0 else CBBeesConfig.hiveBaseRange.get() + abs(speed) * CBBeesConfig.hiveRangePerRpm.get()

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {}

    override fun onSpeedChanged(previousSpeed: Float) {
        super.onSpeedChanged(previousSpeed)
        // With a base of 16 and 0.5 per RPM, turning at -64 RPM gives 16 + 64 * 0.5 = 48 blocks.
        // This is skipped when the hive has no network.
        ServerBeeNetworkManager.getNetworkFor(this)?.let { ServerBeeNetworkManager.adoptOrphans(it, world, blockPos, workRange) }
        // GlobalJobPool reads this flag on its next tick and unparks jobs that are now reachable.
        BatchDispatcher.rangesChanged()
    }

    override fun acceptBatch(batch: TaskBatch): Boolean {
        // Without a network the batch is refused and no bee leaves.
        val network = ServerBeeNetworkManager.getNetworkFor(this) ?: return false
        val slot = slotOf(batch.beeType) ?: return false
        // Simulated extraction, so the slot still holds the bee while the launch is tried.
        val bee = bees.extractItem(slot, 1, true)
        if (!ServerBeeManager.launch(this, bee, batch.beeType, batch, network)) return false
        // The item is only taken out after the launch succeeded.
        bees.extractItem(slot, 1, false)
        return true
    }

    /** The first slot holding a bee of [type]. */
    private fun slotOf(type: BeeType): Int? =
        (0 until SLOTS).firstOrNull { (bees.getStackInSlot(it).item as? MechanicalBeeItem)?.type == type }

    override fun hasBeeOfType(beeType: BeeType): Boolean = slotOf(beeType) != null

    /** Takes a parked bee of [type] out, or EMPTY. */
    fun takeBee(type: BeeType): ItemStack {
        val slot = slotOf(type) ?: return ItemStack.EMPTY
        return bees.extractItem(slot, 1, false)
    }

    /**
     * The sequence is lazy, so slots are emptied in order only up to the first one holding a bee;
     * empty slots give EMPTY and are passed over.
     */
    override fun consumeBee(): ItemStack =
        (0 until SLOTS).asSequence().map { bees.extractItem(it, 1, false) }.firstOrNull { !it.isEmpty } ?: ItemStack.EMPTY

    override fun returnBee(item: ItemStack): Boolean {
        var rest = item
        // The leftover of each slot is offered to the next; whatever fits stays even when the call
        // returns false.
        for (slot in 0 until SLOTS) rest = bees.insertItem(slot, rest, false)
        return rest.isEmpty
    }

    override fun onLoad() {
        super.onLoad()
        // Joins nothing when the level is not set yet.
        addToNetwork(level ?: return)
    }

    override fun remove() {
        removeFromNetwork(level!!)
        super.remove()
    }

    override fun destroy() {
        removeFromNetwork(level!!)
        // The parked bees drop as items after the hive has left its network.
        ItemHelper.dropContents(level, blockPos, bees)
        super.destroy()
    }

    override fun read(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.read(tag, registries, clientPacket)
        // Without a saved HiveId the current random id is kept.
        if (tag.hasUUID("HiveId")) id = tag.getUUID("HiveId")
        val list = tag.getList("Bees", Tag.TAG_COMPOUND)
        // A missing or short list yields empty compounds, so the affected slots are cleared to
        // EMPTY.
        for (slot in 0 until SLOTS) bees.setStackInSlot(slot, ItemStack.parseOptional(registries, list.getCompound(slot)))
    }

    override fun write(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.write(tag, registries, clientPacket)
        tag.putUUID("HiveId", id)
        // Writes all SLOTS entries, empty stacks included, so list positions match slots on read.
        tag.put("Bees", ListTag().also { list -> (0 until SLOTS).forEach { list.add(bees.getStackInSlot(it).saveOptional(registries)) } })
    }

    companion object {
        const val SLOTS = 4
    }
}
