/*
 * A Create kinetic block that turns only through a shaft on its underside and fronts a
 * MechanicalApiaryBlockEntity. A held item is first used to draw fluid from the block entity;
 * failing that it is inserted into the block entity's item capability, while an empty hand takes
 * every input slot back out. Dropped items landing on the block are absorbed through the same
 * capability, and all inventory changes run only on the server.
 */
package de.quavanex.cbbees.content.apiary

import com.simibubi.create.content.kinetics.base.KineticBlock
import com.simibubi.create.foundation.block.IBE
import com.simibubi.create.foundation.fluid.FluidHelper
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.createmod.catnip.data.Iterate
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.ItemInteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.DirectionProperty
import net.minecraft.world.level.pathfinder.PathComputationType
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.neoforge.items.ItemHandlerHelper

class MechanicalApiaryBlock(properties: BlockBehaviour.Properties) : KineticBlock(properties), IBE<MechanicalApiaryBlockEntity> {
    companion object {
        val FACING: DirectionProperty = HorizontalDirectionalBlock.FACING
    }

    override fun getBlockEntityClass(): Class<MechanicalApiaryBlockEntity> = MechanicalApiaryBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out MechanicalApiaryBlockEntity> = AllBlockEntityTypes.MECHANICAL_APIARY.get()

    init {
        // Setting FACING here works because createBlockStateDefinition has already added the
        // property during the superclass constructor.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder.add(FACING))
    }

    override fun getStateForPlacement(context: BlockPlaceContext): BlockState {
        // Taking the opposite of the placer's look direction makes the front face the player, e.g.
        // looking north gives FACING south.
        return defaultBlockState()
            .setValue(FACING, context.horizontalDirection.opposite)
    }

    override fun hasShaftTowards(world: LevelReader, pos: BlockPos, state: BlockState, face: Direction): Boolean {
        // Only the bottom face accepts a shaft, which matches the vertical rotation axis below.
        return face == Direction.DOWN
    }

    override fun getRotationAxis(state: BlockState): Direction.Axis {
        return Direction.Axis.Y
    }

    override fun useItemOn(
        stack: ItemStack, state: BlockState, level: Level, pos: BlockPos,
        player: Player, hand: InteractionHand, hitResult: BlockHitResult
    ): ItemInteractionResult {
        // A missing or mismatched block entity falls back to vanilla handling instead of failing.
        val be: MechanicalApiaryBlockEntity = getBlockEntity(level, pos)
            ?: return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION

        if (!stack.isEmpty) {
            if (FluidHelper.tryFillItemFromBE(level, player, hand, stack, be)) {
                return ItemInteractionResult.SUCCESS
            }

            // The client reports success without touching inventories, so only the server moves
            // items while the hand still swings.
            if (level.isClientSide) {
                return ItemInteractionResult.SUCCESS
            }

            // Inserting a copy leaves the held stack unchanged until the remainder replaces it,
            // e.g. holding 16 with room for 10 leaves 6 in hand.
            val remainder = ItemHandlerHelper.insertItemStacked(be.itemCapability, stack.copy(), false)

            // Nothing changed, pass to the default block interaction
            if (remainder.count == stack.count) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
            }

            player.setItemInHand(hand, remainder)

            return ItemInteractionResult.SUCCESS
        }

        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS
        }

        // With an empty hand, each input slot's stack goes to the player's inventory and the slot
        // is cleared, so nothing is duplicated.
        for (i in 0 until be.inputInv.slots) {
            player.inventory.placeItemBackInInventory(be.inputInv.getStackInSlot(i))
            be.inputInv.setStackInSlot(i, ItemStack.EMPTY)
        }
        // Pushes the emptied inventory to clients after the loop instead of once per slot.
        be.sendData()

        return ItemInteractionResult.SUCCESS
    }

    override fun updateEntityAfterFallOn(level: BlockGetter, entity: Entity) {
        super.updateEntityAfterFallOn(level, entity)

        if (entity.level().isClientSide) return
        if (entity !is ItemEntity) return
        if (!entity.isAlive) return

        // The item's own position and the one below are both checked, since an item resting on top
        // sits in the block space above the apiary.
        val positions: List<BlockPos> = Iterate.hereAndBelow(entity.blockPosition())

        var apiary: MechanicalApiaryBlockEntity? = null
        for (pos in positions) {
            val blockEntity = getBlockEntity(level, pos)
            if (blockEntity != null) {
                apiary = blockEntity
                break
            }
        }

        if (apiary == null) return

        // The item entity's stack is handed over directly; an empty remainder removes the entity,
        // otherwise it keeps only what did not fit.
        val remainder = ItemHandlerHelper.insertItemStacked(apiary.itemCapability, entity.item, false)
        if (remainder.isEmpty) {
            entity.discard()
        } else {
            entity.item = remainder
        }
    }

    /**
     * Mobs never treat the apiary as a block they can path through.
     */
    override fun isPathfindable(state: BlockState, pathComputationType: PathComputationType): Boolean = false
}
