package de.quavanex.cbbees

import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.gametest.flight.ActionThrottleTests
import de.quavanex.cbbees.gametest.inventory.ItemHandlerExtensionTests
import de.quavanex.cbbees.gametest.logistics.WagglePortTests
import de.quavanex.cbbees.gametest.zapper.ZapperPlanningTests
import de.quavanex.cbbees.gametest.zapper.ZapperShapeTests
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.event.RegisterGameTestsEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The mod's entry point, constructed by NeoForge with the mod event bus and the mod's container.
 * Registers everything the mod has on the mod bus and on the game bus.
 */
@Mod(CreateBuzzyBeez.MOD_ID)
class CreateBuzzyBeez(modBus: IEventBus, container: ModContainer) {

    init {
        container.registerConfig(ModConfig.Type.SERVER, CBBeesConfig.SPEC)
        container.registerConfig(ModConfig.Type.CLIENT, CBBeesClientConfig.SPEC)
        modBus.addListener(RegisterGameTestsEvent::class.java) { event -> GAME_TESTS.forEach(event::register) }
    }

    companion object {
        const val MOD_ID = "cbbees"

        /** The mod's GameTest classes. */
        private val GAME_TESTS = listOf(
            ZapperShapeTests::class.java, ZapperPlanningTests::class.java, ActionThrottleTests::class.java,
            WagglePortTests::class.java, ItemHandlerExtensionTests::class.java,
        )

        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

        /** The id `cbbees:<path>`. */
        @JvmStatic
        fun asResource(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath(MOD_ID, path)
    }
}
