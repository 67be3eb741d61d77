/*
 * Runs GameTest cases that check the extractExactly helper on ItemStackHandler instances built in
 * memory, without touching the level's blocks. Each test fills a handler through handlerOf, calls
 * extractExactly once, then checks both the returned flag and the total item count left behind.
 */
package de.quavanex.cbbees.gametest.inventory

import de.quavanex.cbbees.gametest.dsl.unitTest
import de.quavanex.cbbees.util.extractExactly
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.neoforge.items.ItemStackHandler

/**
 * Verifies the [extractExactly] item-handler helper in a live level.
 */
object ItemHandlerExtensionTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /**
     * Sizes the handler to exactly the given stacks, so stack i lands in slot i.
     */
    private fun handlerOf(vararg stacks: ItemStack): ItemStackHandler {
        val handler = ItemStackHandler(stacks.size)
        stacks.forEachIndexed { slot, stack -> handler.setStackInSlot(slot, stack) }
        return handler
    }

    /**
     * Sums counts over every slot regardless of item type, so the checks compare totals only.
     */
    private fun count(handler: ItemStackHandler): Int =
        (0 until handler.slots).sumOf { handler.getStackInSlot(it).count }

    /** extractExactly draws across slots when no single slot holds enough. */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun extractExactly_spansMultipleSlots(helper: GameTestHelper) = helper.unitTest {
        val handler = handlerOf(
            ItemStack(Items.DIRT, 32),
            ItemStack(Items.STONE, 5),
            ItemStack(Items.DIRT, 32),
        )

        // Dirt sits in slots 0 and 2 at 32 each, so 64 needs both; 69 minus 64 leaves 5.
        assertTrue(handler.extractExactly(ItemStack(Items.DIRT, 64)), "should extract 64 across two slots")
        assertEquals(5, count(handler), "only the stone should remain")
    }

    /** When the full amount is not present, nothing is extracted. */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun extractExactly_insufficient_extractsNothing(helper: GameTestHelper) = helper.unitTest {
        val handler = handlerOf(ItemStack(Items.DIRT, 10), ItemStack(Items.DIRT, 20))

        // 10 plus 20 gives 30, below 64, so a partial draw would show up as a total under 30.
        assertFalse(handler.extractExactly(ItemStack(Items.DIRT, 64)), "should fail with only 30 available")
        assertEquals(30, count(handler), "nothing should be extracted on failure")
    }

    /** Only matching items are drawn. */
    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun extractExactly_ignoresOtherItems(helper: GameTestHelper) = helper.unitTest {
        val handler = handlerOf(ItemStack(Items.STONE, 64))

        // The slot holds 64 items, but none match dirt, so the count must stay at 64.
        assertFalse(handler.extractExactly(ItemStack(Items.DIRT, 1)), "should not match a different item")
        assertEquals(64, count(handler), "stone should be untouched")
    }
}
