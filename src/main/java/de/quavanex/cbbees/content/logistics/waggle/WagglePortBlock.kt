/*
 * Binds the waggle port block to its block entity type through Create's IBE helper, and opens the
 * address screen on an empty-hand use. The screen opens only on the client and shows the block
 * entity's address at that moment. On both sides, the use returns SUCCESS when the block entity
 * exists and PASS when it does not. onRemove hands over to IBE.onRemove to deal with the block
 * entity when the block changes.
 */
package de.quavanex.cbbees.content.logistics.waggle

import com.simibubi.create.foundation.block.IBE
import de.quavanex.cbbees.content.logistics.waggle.client.WagglePortScreen
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/** The Waggle Port block; using it opens the screen where its package address is set. */
class WagglePortBlock(properties: BlockBehaviour.Properties) : Block(properties), IBE<WagglePortBlockEntity> {

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hit: BlockHitResult): InteractionResult {
        val port = getBlockEntity(level, pos) ?: return InteractionResult.PASS
        // Minecraft.getInstance is reached only on the client. The server returns SUCCESS without
        // doing anything.
        if (level.isClientSide) Minecraft.getInstance().setScreen(WagglePortScreen(pos, port.address))
        return InteractionResult.SUCCESS
    }

    override fun onRemove(state: BlockState, level: Level, pos: BlockPos, newState: BlockState, movedByPiston: Boolean) {
        // Calls IBE.onRemove in place of the Block super method. movedByPiston is not passed on.
        IBE.onRemove(state, level, pos, newState)
    }

    override fun getBlockEntityClass(): Class<WagglePortBlockEntity> = WagglePortBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out WagglePortBlockEntity> = AllBlockEntityTypes.WAGGLE_PORT.get()
}
