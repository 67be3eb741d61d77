/*
 * Game tests that place a mechanical apiary at the centre of an empty template and check it
 * through the same item and fluid capabilities other blocks use. Most tests build a fresh apiary
 * with placeApiary, insert stacks into it, and then check its tank, its input slots or which sides
 * expose fluid. The last test only checks that a compacting recipe is loaded. The processing test
 * uses succeedWhen, which re-runs its checks each tick until they pass or the timeout runs out.
 */
package de.quavanex.cbbees.gametest.apiary

import com.simibubi.create.content.kinetics.mixer.CompactingRecipe
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.apiary.MechanicalApiaryBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.neoforge.capabilities.Capabilities
import net.neoforged.neoforge.items.ItemHandlerHelper

object MechanicalApiaryTests {
    private const val TEMPLATE = "cbbees:gametest/empty3x3"
    private val APIARY_POS = BlockPos(1, 1, 1)

    /**
     * The cast fails the test at once if the placed block does not create a
     * MechanicalApiaryBlockEntity.
     */
    private fun GameTestHelper.placeApiary(): MechanicalApiaryBlockEntity {
        setBlock(APIARY_POS, AllBlocks.MECHANICAL_APIARY.defaultState)
        return getBlockEntity(APIARY_POS) as MechanicalApiaryBlockEntity
    }

    /**
     * 400 ticks instead of the default 100 give the apiary time to process its inputs.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 400)
    @JvmStatic
    fun producesHoneyFromBonemealAndFlowers(helper: GameTestHelper) {
        val apiary = helper.placeApiary()
        helper.runAfterDelay(2) { apiary.setSpeed(256f) }

        ItemHandlerHelper.insertItemStacked(apiary.itemCapability, ItemStack(Items.BONE_MEAL, 4), false)
        ItemHandlerHelper.insertItemStacked(apiary.itemCapability, ItemStack(Items.DANDELION, 4), false)

        // Both checks must hold together: 4 bone meal and 4 dandelions must end as exactly 200 mB,
        // so any other amount also fails, and every input slot must be empty.
        helper.succeedWhen {
            val amount = apiary.tank.primaryHandler.getFluidAmount()
            helper.assertTrue(amount == 200, "Expected 200mB honey, has ${amount}mB")
            val allEmpty = (0 until apiary.inputInv.slots).all { apiary.inputInv.getStackInSlot(it).isEmpty }
            helper.assertTrue(allEmpty, "Inputs should be fully consumed")
        }
    }

    @GameTest(template = TEMPLATE)
    @JvmStatic
    fun bonemealCannotFillBothSlots(helper: GameTestHelper) {
        val apiary = helper.placeApiary()
        // 128 bone meal is two full stacks of 64, and the apiary takes only one, so 64 are
        // returned.
        val remainder = ItemHandlerHelper.insertItemStacked(apiary.itemCapability, ItemStack(Items.BONE_MEAL, 128), false)
        helper.assertTrue(remainder.count == 64, "Second stack of bonemeal should be rejected, remainder ${remainder.count}")
        // Poppies must still fit, so bone meal cannot use up the slot that flowers need.
        val flowers = ItemHandlerHelper.insertItemStacked(apiary.itemCapability, ItemStack(Items.POPPY, 8), false)
        helper.assertTrue(flowers.isEmpty, "Flowers should still fit after bonemeal")
        // A single stone is not an ingredient, so it must be returned unchanged.
        val stone = ItemHandlerHelper.insertItemStacked(apiary.itemCapability, ItemStack(Items.STONE), false)
        helper.assertTrue(!stone.isEmpty, "Non-recipe items should be rejected")
        helper.succeed()
    }

    @GameTest(template = TEMPLATE)
    @JvmStatic
    fun honeyOnlyExposedOnBack(helper: GameTestHelper) {
        helper.placeApiary()
        val pos = helper.absolutePos(APIARY_POS)
        // Fluid access must exist on SOUTH and be null on each of the other five directions.
        for (side in Direction.entries) {
            val handler = helper.level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side)
            helper.assertTrue((handler != null) == (side == Direction.SOUTH), "Unexpected fluid access on $side")
        }
        // A query with no side must still return the handler.
        helper.assertTrue(helper.level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null) != null, "Bottles need sideless access")
        helper.succeed()
    }

    @GameTest(template = TEMPLATE)
    @JvmStatic
    fun honeycombCompactingRecipeLoads(helper: GameTestHelper) {
        // An id with no loaded recipe gives an empty Optional, which fails the next check.
        val recipe = helper.level.recipeManager.byKey(CreateBuzzyBeez.asResource("compacting/honeycomb"))
        helper.assertTrue(recipe.isPresent, "Missing honeycomb compacting recipe")
        val value = recipe.get().value()
        helper.assertTrue(value is CompactingRecipe, "Wrong recipe type")
        helper.assertTrue(value.getResultItem(helper.level.registryAccess()).`is`(Items.HONEYCOMB), "Should output honeycomb")
        helper.succeed()
    }
}
