/*
 * A block that follows neighbour redstone in its POWERED state and calls deploy on its
 * SchematicDeployerBlockEntity only on a server-side change from off to on. The comparator output
 * comes from the block entity's comparatorLevel. Using it with an empty hand opens
 * SchematicDeployerScreen on the client.
 */
package de.quavanex.cbbees.content.deployer

import com.simibubi.create.foundation.block.IBE
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.createmod.catnip.gui.ScreenOpener
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.BooleanProperty
import net.minecraft.world.phys.BlockHitResult

/**
 * The Schematic Deployer: holds a Programmed Schematic and starts its job on a redstone pulse; a comparator reads
 * its state. Using it opens its settings.
 */
class SchematicDeployerBlock(properties: Properties) : Block(properties), IBE<SchematicDeployerBlockEntity> {
    companion object {
        /**
         * Stored in the state so that only a change of signal triggers anything, not every
         * neighbour update.
         */
        val POWERED: BooleanProperty = BlockStateProperties.POWERED
    }

    init {
        // New blocks start unpowered, so the first signal counts as a rising edge.
        registerDefaultState(defaultBlockState().setValue(POWERED, false))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        // The property must be registered here or setting POWERED would fail.
        super.createBlockStateDefinition(builder.add(POWERED))
    }

    override fun getBlockEntityClass() = SchematicDeployerBlockEntity::class.java

    override fun getBlockEntityType() = AllBlockEntityTypes.SCHEMATIC_DEPLOYER.get()

    /** A rising redstone signal deploys the job. */
    override fun neighborChanged(state: BlockState, level: Level, pos: BlockPos, neighborBlock: Block, neighborPos: BlockPos, movedByPiston: Boolean) {
        val powered = level.hasNeighborSignal(pos)
        // A signal that stays on or stays off does nothing: on to on returns here, off to on
        // deploys, and on to off only stores the new state.
        if (powered == state.getValue(POWERED)) return
        // UPDATE_CLIENTS sends the new state to clients without neighbour updates.
        level.setBlock(pos, state.setValue(POWERED, powered), UPDATE_CLIENTS)
        // Deploys only on the rising edge and only on the server.
        if (powered && !level.isClientSide) withBlockEntityDo(level, pos) { it.deploy() }
    }

    override fun hasAnalogOutputSignal(state: BlockState) = true

    /**
     * Reads 0 when no block entity is found.
     */
    override fun getAnalogOutputSignal(state: BlockState, level: Level, pos: BlockPos) = getBlockEntity(level, pos)?.comparatorLevel ?: 0

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hitResult: BlockHitResult): InteractionResult {
        // The screen exists only on the client. sidedSuccess gives SUCCESS there and CONSUME on
        // the server.
        if (level.isClientSide) withBlockEntityDo(level, pos) { ScreenOpener.open(SchematicDeployerScreen(it)) }
        return InteractionResult.sidedSuccess(level.isClientSide)
    }
}
