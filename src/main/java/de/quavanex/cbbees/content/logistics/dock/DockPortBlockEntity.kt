/*
 * Block entity for a fluid dock port. It finds the fluid handler of the block it is attached to
 * and drains or fills that handler for bees. It also keeps per-bee reservations, so availability
 * checks account for amounts that other bees have already claimed. Loading adds it to a network,
 * removal or destruction takes it out, and networkId changes are forwarded to onNetworkIdChanged.
 * Successful transfers switch the block state to BUSY for about 20 ticks, and lazyTick later
 * switches it back to VALID.
 */
package de.quavanex.cbbees.content.logistics.dock

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour
import de.quavanex.cbbees.content.domain.logistics.DockPort
import de.quavanex.cbbees.content.domain.logistics.ReservationManager
import de.quavanex.cbbees.content.domain.network.addNetworkTooltip
import de.quavanex.cbbees.content.logistics.ports.LogisticsPortFilterValueBox
import de.quavanex.cbbees.content.logistics.ports.LogisticsPortSelectionValueBox
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import de.quavanex.cbbees.content.logistics.ports.PortType
import de.quavanex.cbbees.content.logistics.ports.addInvalidPortTooltip
import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.fluids.FluidStack
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import java.util.UUID

class DockPortBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState
) : SmartBlockEntity(type, pos, state), DockPort, IHaveGoggleInformation {

    /**
     * Both behaviours are assigned in addBehaviours. Reading them before that call throws, because
     * they are lateinit.
     */
    lateinit var filteringBehavior: FilteringBehaviour
    lateinit var priorityBehavior: ScrollValueBehaviour

    /**
     * Each new instance starts with a random id, and read replaces it with the saved dp_id.
     */
    override var id: UUID = UUID.randomUUID()
    override var networkId: UUID? = null
        set(value) {
            // Assigning the same value does nothing. Otherwise the field is updated first and then
            // the old and new ids are passed to onNetworkIdChanged.
            if (field == value) return
            val old = field
            field = value
            onNetworkIdChanged(old, value)
        }

    /**
     * Kept in step by the scroll callback, although priority() reads the behaviour value directly.
     */
    var priority: Int = 0

    /**
     * The non-null assertion throws if this is accessed while the entity has no level.
     */
    override val world: Level get() = this.level!!
    override val pos: BlockPos get() = this.blockPos

    /**
     * Game time at which BUSY should end; 0 means no reset is pending.
     */
    private var busyUntilTick: Long = 0L

    private val reservationManager = ReservationManager.forFluids()

    /**
     * The opposite of the connected direction points at the attached block, and the capability is
     * queried on that block's face that touches the port. Example: with a connected direction of
     * UP, the handler is looked up on the block below, on its UP face.
     */
    fun getFluidHandler(level: Level): IFluidHandler? {
        val attachedDir = PortBlock.getConnectedDirection(blockState).opposite
        val attachedPos = blockPos.relative(attachedDir)
        return level.getCapability(Capabilities.FluidHandler.BLOCK, attachedPos, attachedDir.opposite)
    }

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {
        // Set up for fluids so that it can test the FluidStacks passed to testFilter.
        filteringBehavior = FilteringBehaviour(this, LogisticsPortFilterValueBox()).forFluids()

        // Priority is limited to 0..256, and every change is copied into the priority field.
        priorityBehavior = ScrollValueBehaviour(
            Component.translatable("gui.cbbees.logistics.priority.title"), this, LogisticsPortSelectionValueBox()
        ).between(0, 256)
            .withCallback { priority = it }

        behaviours.add(priorityBehavior)
        behaviours.add(filteringBehavior)
    }

    override fun onLoad() {
        super.onLoad()
        // Network registration is skipped while the level is still unset.
        val lvl = level ?: return
        addToNetwork(lvl)
    }

    override fun remove() {
        removeFromNetwork(level!!)
        super.remove()
    }

    override fun destroy() {
        removeFromNetwork(level!!)
        super.destroy()
    }

    override fun read(
        tag: CompoundTag,
        registries: HolderLookup.Provider,
        clientPacket: Boolean
    ) {
        super.read(tag, registries, clientPacket)
        // A tag without dp_id keeps the current id. A missing NetworkId sets networkId to null,
        // which goes through the setter's change handling.
        if (tag.hasUUID("dp_id")) id = tag.getUUID("dp_id")
        networkId = if (tag.hasUUID("NetworkId")) tag.getUUID("NetworkId") else null
    }

    override fun write(
        tag: CompoundTag,
        registries: HolderLookup.Provider,
        clientPacket: Boolean
    ) {
        super.write(tag, registries, clientPacket)
        tag.putUUID("dp_id", id)
        // NetworkId is written only when it is set, which matches the null fallback in read.
        networkId?.let { tag.putUUID("NetworkId", it) }
    }

    /**
     * Reports the live scroll value rather than the cached priority field.
     */
    override fun priority(): Int = priorityBehavior.value

    private fun portType(): PortType = blockState.getValue(PortBlock.PORT_TYPE)
    private fun portState(): PortState = blockState.getValue(PortBlock.PORT_STATE)

    /**
     * An INVALID state rejects a port, while BUSY still counts as valid for both pickup and
     * drop-off.
     */
    override fun isValidForPickup(): Boolean =
        portType() == PortType.EXTRACT && portState() != PortState.INVALID

    override fun isValidForDropOff(): Boolean =
        portType() == PortType.INSERT && portState() != PortState.INVALID

    override fun testFilter(fluid: FluidStack): Boolean {
        return filteringBehavior.test(fluid)
    }

    /**
     * Uses a simulated drain and ignores reservations. It returns true only if the whole requested
     * amount could come out now.
     */
    override fun hasFluid(fluid: FluidStack): Boolean {
        val handler = getFluidHandler(world) ?: return false
        val drained = handler.drain(fluid, IFluidHandler.FluidAction.SIMULATE)

        return drained.amount >= fluid.amount
    }

    /**
     * Adds the amount reserved by other bees (not excludeBeeId) to the request and simulates
     * draining that total. Example: asking for 500 with 300 reserved elsewhere needs a simulated
     * 800, so a tank holding 700 yields false.
     */
    override fun hasAvailableFluid(fluid: FluidStack, excludeBeeId: UUID?): Boolean {
        val handler = getFluidHandler(world) ?: return false
        val reserved = reservationManager.getReservedAmount(fluid, excludeBeeId)
        val drained = handler.drain(
            fluid.copyWithAmount(fluid.amount + reserved),
            IFluidHandler.FluidAction.SIMULATE
        )

        return drained.amount >= (fluid.amount + reserved)
    }

    /**
     * Reservations feed only hasAvailableFluid; drainFluid neither checks nor releases them.
     */
    override fun reserve(beeId: UUID, resources: List<FluidStack>, tick: Long) {
        reservationManager.reserve(beeId, resources, tick)
    }

    override fun releaseReservation(beeId: UUID) {
        reservationManager.release(beeId)
    }

    override fun cleanupReservations(currentTick: Long, maxAge: Long) {
        reservationManager.cleanup(currentTick, maxAge)
    }

    override fun clearReservations() {
        reservationManager.clear()
    }

    override fun drainFluid(fluid: FluidStack): Boolean {
        val handler = getFluidHandler(world) ?: return false

        // The simulated drain comes first, so the real drain runs only when the full amount is
        // reported available. Only then is the port pulsed busy.
        val drained = handler.drain(fluid, IFluidHandler.FluidAction.SIMULATE)
        if (drained.amount < fluid.amount) return false

        handler.drain(fluid, IFluidHandler.FluidAction.EXECUTE)
        pulseBusy()

        return true
    }

    override fun canFill(fluid: FluidStack): Boolean {
        val handler = getFluidHandler(world) ?: return false
        // True only if the handler would accept the entire amount.
        return handler.fill(fluid, IFluidHandler.FluidAction.SIMULATE) >= fluid.amount
    }

    override fun fillFluid(fluid: FluidStack): Int {
        val handler = getFluidHandler(world) ?: return 0
        // Fills directly without a simulation, so the returned count may be less than requested.
        // The port is pulsed busy whenever anything was accepted.
        val filled = handler.fill(fluid, IFluidHandler.FluidAction.EXECUTE)
        if (filled > 0) pulseBusy()
        return filled
    }


    /**
     * Runs on the server only and never on an INVALID port. Each call moves the deadline to 20
     * ticks from now. The block state is rewritten only when it is not already BUSY.
     */
    private fun pulseBusy() {
        val lvl = level ?: return
        if (lvl.isClientSide || portState() == PortState.INVALID) return

        busyUntilTick = lvl.gameTime + 20
        if (portState() != PortState.BUSY) {
            lvl.setBlock(blockPos, blockState.setValue(PortBlock.PORT_STATE, PortState.BUSY), Block.UPDATE_ALL)
        }
    }

    override fun lazyTick() {
        super.lazyTick()
        val lvl = level ?: return

        if (lvl.isClientSide) return
        // Runs on the lazy tick interval, so the return to VALID can come somewhat after the
        // deadline. The deadline is cleared first, and a state that is no longer BUSY, such as
        // INVALID, is left unchanged.
        if (busyUntilTick != 0L && lvl.gameTime >= busyUntilTick) {
            busyUntilTick = 0L
            if (portState() == PortState.BUSY) {
                lvl.setBlock(
                    blockPos,
                    blockState.setValue(PortBlock.PORT_STATE, PortState.VALID),
                    Block.UPDATE_ALL
                )
            }
        }
    }

    override fun sync() {
        // Marks the entity as changed and sends its data to clients.
        setChanged()
        sendData()
    }

    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        // The heading uses the port type's serialized name, followed by a missing-tank line for
        // invalid ports and then network info.
        Lang.builder("cbbees")
            .translate("gui.goggles.dock." + portType().serializedName)
            .style(ChatFormatting.GOLD)
            .forGoggles(tooltip)

        addInvalidPortTooltip(tooltip, blockState, "gui.goggles.port.no_tank")

        addNetworkTooltip(tooltip, 1)

        return true
    }
}
