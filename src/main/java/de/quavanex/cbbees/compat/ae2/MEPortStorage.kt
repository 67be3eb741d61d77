/*
 * Lets a port use an Applied Energistics 2 grid as its storage. find resolves the grid from the
 * block entity at the port's position on the given side and wraps it in a Storage, which reads and
 * writes the grid's inventory with an empty action source. Autocrafting spans several calls: the
 * first craft request starts a calculation and keeps it in the shared calculations map. Later
 * requests for the same grid and item poll it until it is done.
 */
package de.quavanex.cbbees.compat.ae2

import appeng.api.config.Actionable
import appeng.api.networking.IGrid
import appeng.api.networking.IInWorldGridNodeHost
import appeng.api.networking.crafting.CalculationStrategy
import appeng.api.networking.crafting.ICraftingPlan
import appeng.api.networking.security.IActionSource
import appeng.api.stacks.AEItemKey
import de.quavanex.cbbees.content.logistics.storage.PortStorage
import de.quavanex.cbbees.content.logistics.storage.PortStorageProvider
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.concurrent.Future

/** The ME network behind a port's block, as the port's storage: its items, and its autocrafting for what is missing. */
object MEPortStorage : PortStorageProvider {
    /** The crafting calculations still running, by network and item. */
    private val calculations = HashMap<Pair<IGrid, AEItemKey>, Future<ICraftingPlan>>()

    /**
     * Null when the block entity is not a grid node host, has no node on that side, or the node
     * has no grid.
     */
    override fun find(level: Level, pos: BlockPos, side: Direction): PortStorage? =
        (level.getBlockEntity(pos) as? IInWorldGridNodeHost)?.getGridNode(side)?.grid?.let { Storage(level, it) }

    private class Storage(private val level: Level, private val grid: IGrid) : PortStorage {
        /**
         * A getter, so each use reads the grid's current storage inventory.
         */
        private val inventory get() = grid.storageService.inventory
        private val source = IActionSource.empty()

        override val canCraft: Boolean get() = true

        override fun isCrafting(stack: ItemStack) = grid.craftingService.isRequesting(AEItemKey.of(stack))

        override fun craft(stack: ItemStack, amount: Int): Boolean {
            val key = AEItemKey.of(stack)
            if (!grid.craftingService.isCraftable(key)) return false
            // AE2 calculates beside the server's ticks: a later request submits the plan once it is done.
            val calculation = calculations.getOrPut(grid to key) {
                // The amount only counts when the calculation starts: craft(x, 64) followed by
                // craft(x, 10) before it finishes still submits a plan for 64.
                grid.craftingService.beginCraftingCalculation(level, null, key, amount.toLong(), CalculationStrategy.REPORT_MISSING_ITEMS)
            }
            if (!calculation.isDone) return false
            // The entry is removed before reading, so the next request starts a fresh calculation
            // whether or not this plan gets submitted.
            val plan = calculations.remove(grid to key)!!.get()
            // A plan flagged as a simulation, which REPORT_MISSING_ITEMS produces when ingredients
            // are missing, is not submitted.
            return !plan.simulation() && grid.craftingService.submitJob(plan, null, null, false, source).successful()
        }

        /**
         * Counts are capped to fit an ItemStack: 3,000,000,000 stored becomes 2,147,483,647.
         */
        override fun stacks(): List<ItemStack> = inventory.availableStacks.let { stored ->
            stored.keySet().filterIsInstance<AEItemKey>().map { it.toStack(stored.get(it).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()) }
        }

        override fun count(stack: ItemStack) = inventory.availableStacks.get(AEItemKey.of(stack)).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

        override fun hasSpace() = true

        override fun extract(stack: ItemStack): Boolean {
            val key = AEItemKey.of(stack)
            // Simulating first makes extraction all-or-nothing: asking for 10 with 7 stored
            // returns false and takes nothing.
            if (inventory.extract(key, stack.count.toLong(), Actionable.SIMULATE, source) < stack.count) return false
            inventory.extract(key, stack.count.toLong(), Actionable.MODULATE, source)
            return true
        }

        override fun insert(stack: ItemStack, simulate: Boolean): ItemStack {
            // The leftover is what the grid refused: 64 offered and 40 accepted returns a copy
            // holding 24.
            val inserted = inventory.insert(AEItemKey.of(stack), stack.count.toLong(), if (simulate) Actionable.SIMULATE else Actionable.MODULATE, source)
            return stack.copyWithCount(stack.count - inserted.toInt())
        }
    }
}
