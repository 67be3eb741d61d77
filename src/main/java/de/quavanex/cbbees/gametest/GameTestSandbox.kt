package de.quavanex.cbbees.gametest

import de.quavanex.cbbees.content.domain.network.INetworkComponent
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.network.topology.DefaultAnchorTopology
import de.quavanex.cbbees.content.domain.network.topology.NetworkTopology
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.gametest.framework.GameTestInfo
import net.minecraft.gametest.framework.GameTestListener
import net.minecraft.gametest.framework.GameTestRunner
import net.minecraft.gametest.framework.GameTestServer
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent

/**
 * Network topology for GameTests. Each running test owns a region (its structure bounds inflated
 * by 2 horizontally), and components only share networks within one region. A test enters its
 * region via [enter] and leaves it on completion, which unregisters the components of all
 * networks reaching into that region.
 */
object GameTestSandbox : NetworkTopology {

    private val anchorTopology = DefaultAnchorTopology

    fun onServerAboutToStart(event: ServerAboutToStartEvent) {
        if (event.server is GameTestServer) ServerBeeNetworkManager.setTopology(this)
    }

    /** Registers the test's AABB region for its lifetime. */
    fun enter(helper: GameTestHelper) {
        val test = helper.testInfo
        regions[test] = test.structureBounds.inflate(2.0, 0.0, 2.0)
        test.addListener(object : GameTestListener {
            override fun testStructureLoaded(testInfo: GameTestInfo) = Unit
            override fun testPassed(test: GameTestInfo, runner: GameTestRunner) = leave(test)
            override fun testFailed(test: GameTestInfo, runner: GameTestRunner) = leave(test)
            override fun testAddedForRerun(oldTest: GameTestInfo, newTest: GameTestInfo, runner: GameTestRunner) = Unit
        })
    }

    private val regions = linkedMapOf<GameTestInfo, AABB>()

    private fun leave(test: GameTestInfo) {
        val region = regions.remove(test) ?: return
        val components = ServerBeeNetworkManager.networks
            .filter { network -> network.components.any { it.pos in region } }
            .flatMap { it.components }
        components.forEach(ServerBeeNetworkManager::unregisterComponent)
    }

    private fun regionOf(pos: BlockPos): AABB? = regions.values.firstOrNull { pos in it }

    /** True when [a] lies in a registered region that also contains [b]. */
    private fun sameRegion(a: BlockPos, b: BlockPos): Boolean {
        val regionA = regionOf(a) ?: return false
        return b in regionA
    }

    // Column check: only the block centre's X and Z are compared, Y is ignored.
    private operator fun AABB.contains(pos: BlockPos): Boolean =
        minX <= pos.x + 0.5 && pos.x + 0.5 <= maxX && minZ <= pos.z + 0.5 && pos.z + 0.5 <= maxZ

    override fun isAnchor(component: INetworkComponent): Boolean = anchorTopology.isAnchor(component)

    override fun canShareNetwork(a: INetworkComponent, b: INetworkComponent): Boolean =
        sameRegion(a.pos, b.pos)

    override fun canConnectAnchors(a: INetworkComponent, b: INetworkComponent): Boolean =
        sameRegion(a.pos, b.pos) && anchorTopology.canConnectAnchors(a, b)

    override fun isOperationalRange(anchor: INetworkComponent, pos: BlockPos): Boolean =
        sameRegion(anchor.pos, pos) && anchorTopology.isOperationalRange(anchor, pos)

    override fun isLogisticsRange(anchor: INetworkComponent, pos: BlockPos): Boolean =
        sameRegion(anchor.pos, pos) && anchorTopology.isLogisticsRange(anchor, pos)
}
