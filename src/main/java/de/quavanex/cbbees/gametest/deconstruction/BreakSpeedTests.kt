/*
 * Game test that checks RemoveBlockAction.diamondToolTicks against fixed tick counts for several
 * blocks, in one test. The private helper passes each block's default state to the calculation,
 * and the assertions run inside unitTest.
 */
package de.quavanex.cbbees.gametest.deconstruction

import com.simibubi.create.AllBlocks
import de.quavanex.cbbees.content.domain.action.impl.RemoveBlockAction
import de.quavanex.cbbees.gametest.dsl.unitTest
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

/**
 * Locks the diamond-tool mining-time calculation against vanilla's.
 */
object BreakSpeedTests {

    private const val TEMPLATE = "cbbees:gametest/empty3x3"

    /**
     * The position is always BlockPos.ZERO of the level, an absolute world position rather than
     * one relative to the test structure.
     */
    private fun ticks(helper: GameTestHelper, block: Block) =
        RemoveBlockAction.diamondToolTicks(helper.level, BlockPos.ZERO, block.defaultBlockState())

    @GameTest(timeoutTicks = 20, template = TEMPLATE)
    @JvmStatic
    fun diamondSpeed_matchesVanillaMining(helper: GameTestHelper) {
        helper.unitTest {
            assertEquals(6.0, ticks(helper, Blocks.STONE), "stone with a diamond pickaxe")
            assertEquals(188.0, ticks(helper, Blocks.OBSIDIAN), "obsidian with a diamond pickaxe")
            assertEquals(2.0, ticks(helper, Blocks.DIRT), "dirt with a diamond shovel")
            // Zero is expected for blocks with no mining time: a plant here and fluids in the next
            // two asserts.
            assertEquals(0.0, ticks(helper, Blocks.SHORT_GRASS), "grass breaks instantly")
            assertEquals(0.0, ticks(helper, Blocks.WATER), "water is scooped up instantly")
            assertEquals(0.0, ticks(helper, Blocks.LAVA), "lava is scooped up instantly")
            // This block is registered by Create rather than vanilla, and it is expected to take
            // the same six ticks as stone.
            assertEquals(
                6.0,
                ticks(helper, AllBlocks.ANDESITE_FUNNEL.get()),
                "andesite funnel with a diamond pickaxe",
            )
        }
    }
}
