package de.quavanex.cbbees.gametest.logistics

import com.simibubi.create.content.logistics.BigItemStack
import de.quavanex.cbbees.content.domain.network.PendingRequests
import de.quavanex.cbbees.gametest.dsl.unitTest
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Verifies the Waggle Port's restocking caps: open requests count as already
 * on their way, so the same items are never ordered twice.
 */
object WagglePortTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /**
     * If an item appears twice, associate keeps only its last count.
     */
    private fun List<BigItemStack>.counts(): Map<Item, Int> =
        associate { it.stack.item to it.count }

    @GameTest(template = TEMPLATE, timeoutTicks = 20)
    @JvmStatic
    fun pendingRequests_capsByStockAndWaitsForDeliveries(helper: GameTestHelper) = helper.unitTest {
        val pending = PendingRequests()

        val missing = listOf(
            BigItemStack(ItemStack(Items.STONE), 10),
            BigItemStack(ItemStack(Items.DIRT), 5),   // nothing in stock
        )
        // Both items must be keys, since the stock lookup uses getValue, which throws for a
        // missing key.
        val stock = mapOf(Items.STONE to 6, Items.DIRT to 0)

        // The first order is capped by what is in stock: no Dirt, Stone only
        // as much as is stored.
        val first = pending.plan(missing, { stock.getValue(it.item) }, 0)
        assertEquals(mapOf(Items.STONE to 6), first.counts(), "first order is capped by stock")

        // The plans below pass 50, where this request still counts (10 − 6 = 4 Stone), and 100,
        // where it no longer counts and all 10 are ordered again. Dirt is filtered out there
        // because its stock becomes 64.
        pending.record(UUID.randomUUID(), first, 100)

        // Still on its way: only the missing shortfall orders again ...
        assertEquals(
            mapOf(Items.STONE to 4),
            pending.plan(missing, { 64 }, 50).counts().filterKeys { it == Items.STONE },
            "items on their way are not ordered twice"
        )

        // ... and once the timeout has run out, the order is repeated.
        assertEquals(
            10,
            pending.plan(missing, { 64 }, 100).counts()[Items.STONE],
            "expired requests are ordered again"
        )
    }
}
