/*
 * A kinetic beehive block that turns on the Y axis and connects to a shaft only on its bottom
 * face. Right-clicking with a mechanical bee item inserts the held stack into the block entity's
 * bee slots on the server. The player is handed back what did not fit. Both sides return SUCCESS.
 * The block entity class and type are supplied for Create's IBE helpers.
 */
package de.quavanex.cbbees.content.beehive

import com.simibubi.create.content.kinetics.base.KineticBlock
import com.simibubi.create.foundation.block.IBE
import de.quavanex.cbbees.content.bee.MechanicalBeeItem
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.ItemInteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/** The Mechanical Beehive block, driven by a shaft from below; bees are put in by right-click. */
class MechanicalBeehiveBlock(properties: BlockBehaviour.Properties) : KineticBlock(properties), IBE<MechanicalBeehiveBlockEntity> {

    override fun hasShaftTowards(world: LevelReader, pos: BlockPos, state: BlockState, face: Direction): Boolean = face == Direction.DOWN

    override fun getRotationAxis(state: BlockState): Direction.Axis = Direction.Axis.Y

    override fun useItemOn(
        stack: ItemStack, state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult,
    ): ItemInteractionResult {
        // Any other item falls through to the default block interaction.
        if (stack.item !is MechanicalBeeItem) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
        // With no block entity at pos, the use fails on both client and server.
        val hive = getBlockEntity(level, pos) ?: return ItemInteractionResult.FAIL
        if (!level.isClientSide) {
            // The remainder passes through slots 0 until SLOTS, and each slot gets what the
            // previous one left. If slot 0 takes 2 of 5 and slot 1 takes 3, the player ends with
            // an empty hand. The fold starts from a copy, and the held stack is then replaced.
            val rest = (0 until MechanicalBeehiveBlockEntity.SLOTS).fold(stack.copy()) { left, slot -> hive.bees.insertItem(slot, left, false) }
            player.setItemInHand(hand, rest)
        }
        return ItemInteractionResult.SUCCESS
    }

    override fun onRemove(state: BlockState, level: Level, pos: BlockPos, newState: BlockState, movedByPiston: Boolean) {
        // Removal goes to IBE.onRemove instead of the superclass, and movedByPiston is not passed
        // on.
        IBE.onRemove(state, level, pos, newState)
    }

    override fun getBlockEntityClass(): Class<MechanicalBeehiveBlockEntity> = MechanicalBeehiveBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out MechanicalBeehiveBlockEntity> = AllBlockEntityTypes.MECHANICAL_BEEHIVE.get()
}
