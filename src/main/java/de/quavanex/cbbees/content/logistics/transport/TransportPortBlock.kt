/*
 * Defines the cargo port block, which adds a PROVIDER or REQUESTER mode to the common port block
 * state and flips it when wrenched. A position counts as having storage when PortStorages finds
 * any storage there. The block entity class and type tie the block to the cargo port block entity.
 */
package de.quavanex.cbbees.content.logistics.transport

import com.mojang.serialization.MapCodec
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.storage.PortStorages
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty

/**
 * The Cargo Port: bumble bees carry items from PROVIDER ports to REQUESTER ports of the same
 * frequency. It is placed as a provider; a wrench switches its mode.
 */
class TransportPortBlock(properties: BlockBehaviour.Properties) : PortBlock<TransportPortBlockEntity>(properties) {
    companion object {
        val TRANSPORT_MODE: EnumProperty<TransportMode> = EnumProperty.create("transport_mode", TransportMode::class.java)
        val CODEC: MapCodec<TransportPortBlock> = FaceAttachedHorizontalDirectionalBlock.simpleCodec(::TransportPortBlock)
    }

    init {
        registerDefaultState(defaultBlockState().setValue(TRANSPORT_MODE, TransportMode.PROVIDER))
    }

    override fun codec(): MapCodec<TransportPortBlock> = CODEC

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block?, BlockState?>) {
        super.createBlockStateDefinition(builder)
        // The super call adds the port block's own properties first and the mode is added on top,
        // so every state carries both.
        builder.add(TRANSPORT_MODE)
    }

    override fun hasStorage(level: Level, pos: BlockPos, side: Direction): Boolean = PortStorages.find(level, pos, side) != null

    override fun onWrenched(state: BlockState?, context: UseOnContext?): InteractionResult? {
        // Without a state or a context, the wrench does nothing.
        if (state == null || context == null) return InteractionResult.PASS
        // Each wrench use flips between the two modes, so PROVIDER becomes REQUESTER and REQUESTER
        // becomes PROVIDER.
        val mode = if (state.getValue(TRANSPORT_MODE) == TransportMode.PROVIDER) TransportMode.REQUESTER else TransportMode.PROVIDER
        // UPDATE_ALL notifies neighbours and sends the new state to clients.
        context.level.setBlock(context.clickedPos, state.setValue(TRANSPORT_MODE, mode), UPDATE_ALL)
        return InteractionResult.SUCCESS
    }

    override fun getBlockEntityClass(): Class<TransportPortBlockEntity> = TransportPortBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out TransportPortBlockEntity> = AllBlockEntityTypes.CARGO_PORT.get()
}
