/*
 * Lets a port use a Refined Storage network as its storage. find returns a storage only when the
 * block entity at the given position is a controller, and it wraps that controller's network. The
 * wrapper fetches the network's storage and autocrafting components once, when it is built. Item
 * and crafting calls then go through those components, with stacks turned into ItemResource, RS
 * long amounts capped to Int, and Actor.EMPTY as the actor.
 */
package de.quavanex.cbbees.compat.refinedstorage

import com.refinedmods.refinedstorage.api.core.Action
import com.refinedmods.refinedstorage.api.network.Network
import com.refinedmods.refinedstorage.api.network.autocrafting.AutocraftingNetworkComponent
import com.refinedmods.refinedstorage.api.network.storage.StorageNetworkComponent
import com.refinedmods.refinedstorage.api.storage.Actor
import com.refinedmods.refinedstorage.common.controller.ControllerBlockEntity
import com.refinedmods.refinedstorage.common.support.resource.ItemResource
import de.quavanex.cbbees.content.logistics.storage.PortStorage
import de.quavanex.cbbees.content.logistics.storage.PortStorageProvider
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/** The Refined Storage network behind a port's block, as the port's storage: its items, and its autocrafting. */
object RSPortStorage : PortStorageProvider {

    /**
     * The side is ignored. A different block entity, or a controller whose network is null, gives
     * null.
     */
    override fun find(level: Level, pos: BlockPos, side: Direction): PortStorage? =
        (level.getBlockEntity(pos) as? ControllerBlockEntity)?.network?.let(::Storage)

    /**
     * Both components are looked up once, so this wrapper keeps using the components it got when
     * it was created.
     */
    private class Storage(network: Network) : PortStorage {
        private val storage = network.getComponent(StorageNetworkComponent::class.java)
        private val autocrafting = network.getComponent(AutocraftingNetworkComponent::class.java)

        // Crafting is always reported as possible; hasSpace below likewise always answers true.
        override val canCraft: Boolean get() = true

        // A stack counts as being crafted when its item resource is among the autocrafting
        // component's running tasks.
        override fun isCrafting(stack: ItemStack) = ItemResource.ofItemStack(stack) in autocrafting.runningTasks

        override fun craft(stack: ItemStack, amount: Int) =
            autocrafting.startTask(ItemResource.ofItemStack(stack), amount.toLong(), Actor.EMPTY, false)

        // Entries whose resource is not an ItemResource are skipped. Amounts are capped, so
        // 3,000,000,000 stored becomes a stack of count 2,147,483,647.
        override fun stacks(): List<ItemStack> = storage.all.mapNotNull { stored ->
            (stored.resource() as? ItemResource)?.toItemStack(stored.amount().coerceAtMost(Int.MAX_VALUE.toLong()))
        }

        // Uses the first stored entry whose resource equals the stack's item resource, with the
        // same cap as stacks(). No matching entry gives 0.
        override fun count(stack: ItemStack) =
            storage.all.firstOrNull { it.resource() == ItemResource.ofItemStack(stack) }?.amount()?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt() ?: 0

        override fun hasSpace() = true

        override fun extract(stack: ItemStack): Boolean {
            val resource = ItemResource.ofItemStack(stack)
            // The simulated pass comes first so nothing is taken unless the full count is there.
            // Asking for 10 with 7 stored returns false and leaves all 7.
            if (storage.extract(resource, stack.count.toLong(), Action.SIMULATE, Actor.EMPTY) < stack.count) return false
            storage.extract(resource, stack.count.toLong(), Action.EXECUTE, Actor.EMPTY)
            return true
        }

        override fun insert(stack: ItemStack, simulate: Boolean): ItemStack {
            // inserted is the amount the network accepts, and the returned copy holds the rest.
            // Offering 64 with 40 accepted returns a stack of 24. Simulate and execute compute the
            // rest the same way.
            val inserted = storage.insert(ItemResource.ofItemStack(stack), stack.count.toLong(), if (simulate) Action.SIMULATE else Action.EXECUTE, Actor.EMPTY)
            return stack.copyWithCount(stack.count - inserted.toInt())
        }
    }
}
