package de.quavanex.cbbees.content.domain.action.impl

import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.upgrades.BeeContext
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB

/** Picks up the item entities lying in the block cell [pos]; the bee brings them to a drop-off port. Nothing to undo. */
class PickupItemsAction(override val pos: BlockPos) : BeeAction {

    override fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean {
        for (entity in level.getEntitiesOfClass(ItemEntity::class.java, AABB(pos))) {
            val rest = worker.addToInventory(entity.item.copy())
            if (rest.isEmpty) entity.discard() else entity.item = rest
        }
        return true
    }

    override fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction? = null
}
