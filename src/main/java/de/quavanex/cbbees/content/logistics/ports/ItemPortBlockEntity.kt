/*
 * Links an item storage to a bee network as a port that bees take items from or put items into.
 * The port joins its network in onLoad and leaves it in remove or destroy. Each count, extract or
 * insert finds the storage again through the cache. Bees' reservations are kept in memory and
 * subtracted when availability is checked. A successful extract or insert sets the block state to
 * BUSY, and lazyTick sets it back to VALID after the 20-tick deadline.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour
import de.quavanex.cbbees.content.domain.logistics.ItemPort
import de.quavanex.cbbees.content.domain.logistics.ReservationManager
import de.quavanex.cbbees.content.logistics.storage.PortStorage
import de.quavanex.cbbees.content.logistics.storage.PortStorageCache
import de.quavanex.cbbees.content.logistics.storage.PortStorages
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

/**
 * The block entity of a port on an item storage: it joins its network, reaches the storage it
 * sits on through [PortStorages] (cached for one tick), keeps bees' reservations, filters by item
 * and lights its bulb BUSY for a second after a bee used it.
 */
abstract class ItemPortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
) : SmartBlockEntity(type, pos, state), ItemPort, IHaveGoggleInformation {

    /**
     * Both behaviours are created in addBehaviours, and priority() reads this one, so priority()
     * must not run before they exist; priority values range from 0 to 256.
     */
    lateinit var filteringBehavior: FilteringBehaviour
    lateinit var priorityBehavior: ScrollValueBehaviour

    override var id: UUID = UUID.randomUUID()
    /**
     * The setter calls onNetworkIdChanged only when the value really changes, and that includes
     * the assignment that read makes when data is loaded.
     */
    override var networkId: UUID? = null
        set(value) {
            if (field == value) return
            val old = field
            field = value
            onNetworkIdChanged(old, value)
        }

    override val world: Level get() = level!!
    override val pos: BlockPos get() = blockPos

    private var busyUntilTick = 0L
    private val reservations = ReservationManager.forItems()
    private val storageCache = PortStorageCache()

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {
        filteringBehavior = FilteringBehaviour(this, LogisticsPortFilterValueBox())
        priorityBehavior = ScrollValueBehaviour(
            Component.translatable("gui.cbbees.logistics.priority.title"), this, LogisticsPortSelectionValueBox(),
        ).between(0, 256)
        behaviours.add(priorityBehavior)
        behaviours.add(filteringBehavior)
    }

    override fun onLoad() {
        super.onLoad()
        addToNetwork(level ?: return)
    }

    override fun remove() {
        // Both remove and destroy leave the network, and each expects the level to be set.
        removeFromNetwork(level!!)
        super.remove()
    }

    override fun destroy() {
        removeFromNetwork(level!!)
        super.destroy()
    }

    override fun read(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.read(tag, registries, clientPacket)
        if (tag.hasUUID("PortId")) id = tag.getUUID("PortId")
        // A tag without NetworkId sets the id to null, and that assignment also goes through the
        // setter.
        networkId = if (tag.hasUUID("NetworkId")) tag.getUUID("NetworkId") else null
    }

    override fun write(tag: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        super.write(tag, registries, clientPacket)
        tag.putUUID("PortId", id)
        networkId?.let { tag.putUUID("NetworkId", it) }
    }

    override fun priority(): Int = priorityBehavior.value

    protected fun portState(): PortState = blockState.getValue(PortBlock.PORT_STATE)

    /** The storage this port sits on, if any. */
    override fun storage(): PortStorage? {
        val lvl = level ?: return null
        val side = PortBlock.getConnectedDirection(blockState)
        // The storage is looked up on the neighbouring block opposite the connected direction and
        // is asked from that side.
        return storageCache.get(lvl) { PortStorages.find(lvl, blockPos.relative(side.opposite), side) }
    }

    override fun hasItemStack(stack: ItemStack): Boolean = (storage()?.count(stack) ?: 0) >= stack.count

    override fun hasAvailableItemStack(stack: ItemStack, excludeBeeId: UUID?): Boolean =
        (storage()?.count(stack) ?: 0) >= stack.count + reservations.getReservedAmount(stack, excludeBeeId)

    override fun removeItemStack(stack: ItemStack): Boolean {
        val taken = storage()?.extract(stack) ?: false
        // Extraction takes all or nothing, so the bulb lights only when the full count was taken.
        if (taken) pulseBusy()
        return taken
    }

    override fun addItemStack(stack: ItemStack): ItemStack {
        val storage = storage() ?: return stack
        val rest = storage.insert(stack, false)
        // The bulb lights only if at least one item went in; without storage, the whole stack
        // comes back as leftover.
        if (rest.count < stack.count) pulseBusy()
        return rest
    }

    /**
     * write does not save reservations, so they are lost when the block entity is loaded again.
     */
    override fun reserve(beeId: UUID, resources: List<ItemStack>, tick: Long) = reservations.reserve(beeId, resources, tick)

    override fun releaseReservation(beeId: UUID) {
        reservations.release(beeId)
    }

    override fun cleanupReservations(currentTick: Long, maxAge: Long) {
        reservations.cleanup(currentTick, maxAge)
    }

    override fun clearReservations() {
        reservations.clear()
    }

    private fun pulseBusy() {
        val lvl = level ?: return
        // Only the server changes the state, and an INVALID port keeps showing INVALID.
        if (lvl.isClientSide || portState() == PortState.INVALID) return
        busyUntilTick = lvl.gameTime + 20
        // Each use moves the deadline to 20 ticks from now; the block state is set only if it is
        // not BUSY already.
        if (portState() != PortState.BUSY) lvl.setBlock(blockPos, blockState.setValue(PortBlock.PORT_STATE, PortState.BUSY), Block.UPDATE_ALL)
    }

    override fun lazyTick() {
        super.lazyTick()
        val lvl = level ?: return
        // Zero means no pulse is pending. Because this runs on the lazy tick, the reset can come
        // some ticks after the deadline.
        if (lvl.isClientSide || busyUntilTick == 0L || lvl.gameTime < busyUntilTick) return
        busyUntilTick = 0L
        // Only a BUSY state goes back to VALID, so a port that became INVALID in the meantime
        // stays INVALID.
        if (portState() == PortState.BUSY) lvl.setBlock(blockPos, blockState.setValue(PortBlock.PORT_STATE, PortState.VALID), Block.UPDATE_ALL)
    }

    override fun sync() {
        setChanged()
        sendData()
    }
}
