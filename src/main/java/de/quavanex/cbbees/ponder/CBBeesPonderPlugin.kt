/*
 * Registers the mod's Ponder scenes. A local helper turns plain item ids into the mod's resource
 * locations and groups them, and each storyboard is chained onto its group. Every storyboard name
 * is paired with a scene function from BeehiveScenes, BeeScenes, PortScenes or DeployerScenes.
 */
package de.quavanex.cbbees.ponder

import de.quavanex.cbbees.CreateBuzzyBeez
import net.createmod.ponder.api.registration.PonderPlugin
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper
import net.minecraft.resources.ResourceLocation

/** The mod's Ponder scenes, filed under the blocks and items they show. */
class CBBeesPonderPlugin : PonderPlugin {
    override fun getModId() = CreateBuzzyBeez.MOD_ID

    override fun registerScenes(helper: PonderSceneRegistrationHelper<ResourceLocation>) {
        // forComponents takes every given id at once, so each storyboard added to the result is
        // shown for all of them.
        fun of(vararg ids: String) = helper.forComponents(*ids.map(CreateBuzzyBeez::asResource).toTypedArray())
        of("mechanical_beehive")
            .addStoryBoard("mechanical_beehive", BeehiveScenes::intro)
            .addStoryBoard("mechanical_beehive_speed", BeehiveScenes::speed)
            .addStoryBoard("mechanical_beehive_networks", BeehiveScenes::networking)
        // The two bees and the portable beehive share both storyboards.
        of("mechanical_bee", "mechanical_bumble_bee", "portable_beehive")
            .addStoryBoard("mechanical_bee", BeeScenes::types)
            .addStoryBoard("bee_spring", BeeScenes::spring)
        of("logistics_port").addStoryBoard("logistics_port", PortScenes::logisticsPort)
        of("cargo_port").addStoryBoard("cargo_port", PortScenes::cargoPort)
        of("dock_port").addStoryBoard("dock_port", PortScenes::dockPort)
        of("waggle_port").addStoryBoard("waggle_port", PortScenes::wagglePort)
        // The deployer and the programmed schematic item share all three deployer storyboards.
        of("schematic_deployer", "programmed_schematic")
            .addStoryBoard("schematic_deployer", DeployerScenes::intro)
            .addStoryBoard("schematic_deployer_automation", DeployerScenes::deployModes)
            .addStoryBoard("schematic_deployer_self_replicating", DeployerScenes::selfReplicating)
    }
}
