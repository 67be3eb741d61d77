/*
 * Checks how an AE2 cable bus behaves in a schematic: which items its placement asks for, and
 * which of its data is copied. buildBus sets up the same bus for both tests, so both start from
 * identical state. The first test passes the bus through Create's ItemRequirement and compares the
 * items it needs as a set. The second prepares the bus's block-entity data, checks which keys
 * survive in its "west" compound, places a copy from that data and inspects the copy a few ticks
 * later.
 */
package de.quavanex.cbbees.gametest.compat

import appeng.api.parts.PartHelper
import appeng.api.util.AEColor
import appeng.blockentity.networking.CableBusBlockEntity
import appeng.core.definitions.AEItems
import appeng.core.definitions.AEParts
import appeng.items.parts.ColoredPartItem
import appeng.items.parts.FacadeItem
import appeng.parts.automation.ImportBusPart
import appeng.parts.networking.GlassCablePart

import com.simibubi.create.content.schematics.requirement.ItemRequirement
import com.simibubi.create.foundation.utility.BlockHelper

import de.quavanex.cbbees.gametest.dsl.unitTest

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Schematic checks for AE2 cable buses: which items a bus needs and which of
 * its data is copied when it is placed from a schematic.
 */
object AE2SchematicTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /**
     * A getter, so the item is looked up on every access; the same transparent cable is used for
     * placing and for the equality checks below.
     */
    private val cable: ColoredPartItem<GlassCablePart>
        get() = AEParts.GLASS_CABLE.item(AEColor.TRANSPARENT)

    // A cable with an upgraded import bus on the west side and a stone facade on top.
    private fun buildBus(helper: GameTestHelper): CableBusBlockEntity {
        val pos = helper.absolutePos(BlockPos(1, 1, 1))
        // The null side places the cable in the centre first, so that the position holds a part
        // host for the bus and the facade that getPartHost fetches with !! below.
        PartHelper.setPart(helper.level, pos, null, null, cable)
        // The !! fails the test straight away if the bus could not be attached.
        val bus = PartHelper.setPart(helper.level, pos, Direction.WEST, null, AEParts.IMPORT_BUS.get())!!
        bus.upgrades.addItems(ItemStack(AEItems.SPEED_CARD))
        val facade = AEItems.FACADE.get().createFacadeForItemUnchecked(ItemStack(Items.STONE))
        val partHost = PartHelper.getPartHost(helper.level, pos)!!
        partHost.facadeContainer.addFacade(FacadeItem.createFacade(facade, Direction.UP))
        // The cast holds only because the parts placed above turned the position into a cable bus.
        return helper.level.getBlockEntity(pos) as CableBusBlockEntity
    }

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun cableBus_needsItsCablePartsAndFacades(helper: GameTestHelper) = helper.unitTest {
        val bus = buildBus(helper)
        // Only the items are kept, so stack sizes drop out, and toSet below ignores order and
        // duplicates.
        val required = ItemRequirement.of(bus.blockState, bus).requiredItems.map { it.stack.item }

        assertFalse(ItemRequirement.of(bus.blockState, bus).isInvalid, "the cable bus can be built")
        assertEquals(
            setOf(cable, AEParts.IMPORT_BUS.asItem(), AEItems.FACADE.asItem()),
            required.toSet(),
            "required items",
        )
    }

    @GameTest(timeoutTicks = 40, template = TEMPLATE)
    @JvmStatic
    fun cableBus_copiesPartsButNotUpgrades(helper: GameTestHelper) {
        val bus = buildBus(helper)
        val data = BlockHelper.prepareBlockEntityData(helper.level, bus.blockState, bus)
        helper.assertTrue(data != null, "the cable bus keeps safe data")
        // The "west" compound holds the side part, and a non-empty "id" shows that the bus itself
        // was kept.
        helper.assertTrue(data!!.getCompound("west").getString("id").isNotEmpty(), "the bus is kept")
        helper.assertFalse(data.getCompound("west").contains("upgrades"), "upgrade cards are not copied")
        helper.assertFalse(data.getCompound("west").contains("gn"), "the owner is not copied")

        // (1,1,0) sits beside the original, so the copy is a separate block entity.
        val clear = helper.absolutePos(BlockPos(1, 1, 0))
        BlockHelper.placeSchematicBlock(helper.level, bus.blockState, clear, ItemStack.EMPTY, data)
        // The copy is only read five ticks later, which fits inside the 40-tick timeout.
        helper.runAfterDelay(5) {
            val copy = helper.level.getBlockEntity(clear) as? CableBusBlockEntity
            helper.assertTrue(copy != null, "a cable bus was placed")
            // getPart(null) reads the centre part, as on the cable placement in buildBus.
            helper.assertTrue(copy!!.getPart(null)?.partItem == cable, "the cable came along")
            val busCopy = copy.getPart(Direction.WEST) as? ImportBusPart
            helper.assertTrue(busCopy != null, "the import bus came along")
            helper.assertTrue(busCopy!!.upgrades.isEmpty, "the import bus has no upgrades")
            helper.assertTrue(copy.facadeContainer.getFacade(Direction.UP) != null, "the facade came along")
            // The test passes only here, after every delayed check has run.
            helper.succeed()
        }
    }
}
