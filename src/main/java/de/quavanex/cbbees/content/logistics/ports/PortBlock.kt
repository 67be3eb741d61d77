/*
 * Base block for a logistics port that mounts on a floor, ceiling or wall face and works on the
 * block it is attached to. Besides facing, face and waterlogging, each state carries PORT_STATE
 * and PORT_TYPE. PORT_STATE records whether the supporting neighbor has storage, as judged by the
 * subclass's hasStorage, and PORT_TYPE is extract or insert. PORT_STATE is set on placement and
 * recomputed on the server when that neighbor changes, and the wrench toggles PORT_TYPE.
 * getConnectedDirection is the shared rule that turns a state into the side the port points to,
 * and the support lookup, shape and survival check all follow from it.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.simibubi.create.content.equipment.wrench.IWrenchable
import com.simibubi.create.foundation.block.IBE
import com.simibubi.create.foundation.block.ProperWaterloggedBlock
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity

import de.quavanex.cbbees.shapes.AllShapes

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.level.block.state.properties.EnumProperty
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape

abstract class PortBlock<T : SmartBlockEntity>(properties: BlockBehaviour.Properties) :
    FaceAttachedHorizontalDirectionalBlock(properties),
    ProperWaterloggedBlock,
    IBE<T>,
    IWrenchable {

    /**
     * Every port starts dry, invalid and extracting, while FACE and FACING keep the parent's
     * defaults. These properties must be listed in createBlockStateDefinition, or setValue fails.
     */
    init {
        this.registerDefaultState(  this.defaultBlockState()
                .setValue(ProperWaterloggedBlock.WATERLOGGED, false)
                .setValue(PORT_STATE, PortState.INVALID)
                .setValue(PORT_TYPE, PortType.EXTRACT)
        )
    }

    companion object {
        val PORT_STATE: EnumProperty<PortState> = EnumProperty.create("port_state", PortState::class.java)
        val PORT_TYPE: EnumProperty<PortType> = EnumProperty.create("port_type", PortType::class.java)

        /**
         * Returns the direction pointing from the supporting block toward the port, so the support
         * is at pos.relative(result.opposite). A floor port gives UP, so its support is the block
         * below.
         */
        fun getConnectedDirection(state: BlockState): Direction {
            return when (state.getValue(FACE)) {
                AttachFace.FLOOR -> Direction.UP
                AttachFace.CEILING -> Direction.DOWN
                else -> state.getValue(FACING)
            }
        }

        /**
         * The when covers every AttachFace value, so it needs no else branch; the floor is the
         * unrotated case.
         */
        fun modelRotationX(face: AttachFace): Int = when (face) {
            AttachFace.FLOOR -> 0
            AttachFace.CEILING -> 180
            AttachFace.WALL -> 270
        }
    }


    /**
     * pos is the supporting block and side is its face that touches the port. For example, a floor
     * port passes the block below with side UP.
     */
    protected abstract fun hasStorage(level: Level, pos: BlockPos, side: Direction): Boolean

    /**
     * Lists every property this block uses, including the two port ones, since the default state
     * in init sets values on all of them.
     */
    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block?, BlockState?>) {
        builder.add(
            FACING,
            FACE,
            ProperWaterloggedBlock.WATERLOGGED,
            PORT_STATE,
            PORT_TYPE
        )
    }

    /**
     * Asks the subclass about the supporting block, passing the connected direction as the side
     * facing the port.
     */
    private fun isAttachedToStorage(level: Level, pos: BlockPos, state: BlockState): Boolean {
        val direction = getConnectedDirection(state)
        return hasStorage(level, pos.relative(direction.opposite), direction)
    }

    /**
     * A port stays if its support has a sturdy face toward it, or if the support has any block
     * entity, even without a full face. For a wall port facing north, the support is the block to
     * the south, checked on its north face.
     */
    override fun canSurvive(state: BlockState, level: LevelReader, pos: BlockPos): Boolean {
        val direction = getConnectedDirection(state).opposite
        val neighborPos = pos.relative(direction)
        return level.getBlockState(neighborPos).isFaceSturdy(level, neighborPos, direction.opposite) || level.getBlockEntity(neighborPos) != null
    }

    /**
     * Reports water when the state is waterlogged, through ProperWaterloggedBlock.
     */
    override fun getFluidState(pState: BlockState): FluidState {
        return fluidState(pState)
    }

    override fun getShape(pState: BlockState, pLevel: BlockGetter, pPos: BlockPos, pContext: CollisionContext): VoxelShape {
        // The shape depends only on the connected direction, so floor, ceiling and each wall
        // facing get their own shape, whatever PORT_STATE or PORT_TYPE hold.
        return AllShapes.LOGISTICS_PORT.get(getConnectedDirection(pState))
    }

    override fun neighborChanged(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        neighborBlock: Block,
        neighborPos: BlockPos,
        movedByPiston: Boolean
    ) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston)
        // Port state is decided on the server only, and the client gets the result through the
        // block update.
        if (level.isClientSide) return

        // Only the supporting block can alter PORT_STATE, so updates from other neighbors are
        // ignored.
        if (neighborPos != pos.relative(getConnectedDirection(state).opposite)) return

        val targetState = if (isAttachedToStorage(level, pos, state)) PortState.VALID else PortState.INVALID
        // Writing only on a change skips needless block updates, which with UPDATE_ALL would
        // notify neighbors and clients again.
        if (state.getValue(PORT_STATE) != targetState) {
            level.setBlock(pos, state.setValue(PORT_STATE, targetState), UPDATE_ALL)
        }
    }

    override fun getStateForPlacement(context: BlockPlaceContext): BlockState? {
        // Returns null when the parent rejects the placement.
        var state = super.getStateForPlacement(context) ?: return null
        // Ceiling ports get FACING reversed, while floor and wall ports keep the parent's choice.
        // Both value box transforms likewise add 180 degrees for ceilings.
        if (state.getValue(FACE) == AttachFace.CEILING) {
            state = state.setValue(FACING, state.getValue(FACING).opposite)
        }
        val level = context.level
        val pos = context.clickedPos
        // The port state is worked out at once, so a new port is correct without waiting for a
        // neighbor update.
        val portState = if (isAttachedToStorage(level, pos, state)) PortState.VALID else PortState.INVALID
        // withWater sets WATERLOGGED from the placement context.
        return withWater(state.setValue(PORT_STATE, portState), context)
    }

    override fun onWrenched(
        state: BlockState?,
        context: UseOnContext?
    ): InteractionResult? {
        // Without a state or context, the wrench does nothing.
        if(state == null || context == null) return InteractionResult.PASS

        val newType =
            if(state.getValue(PORT_TYPE) == PortType.EXTRACT) PortType.INSERT else PortType.EXTRACT

        // Only PORT_TYPE changes; PORT_STATE and the mount stay as they were.
        context.level.setBlock(context.clickedPos, state.setValue(PORT_TYPE, newType), UPDATE_ALL)
        return InteractionResult.SUCCESS
    }
}
