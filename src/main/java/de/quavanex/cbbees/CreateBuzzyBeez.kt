/*
 * Entry point that wires the whole mod into NeoForge when the mod is constructed. The init block
 * first registers the server and client configs and loads the Registrate-backed content objects.
 * It then adds listeners in two groups: registration-time events on the mod bus (capabilities,
 * packets, keys, GUI layers, datagen, game tests, setup) and runtime events on the game bus. On
 * the game bus, each server tick drives hives, bees, the job pool and material requests in a fixed
 * order. A server stop clears each of those singletons so their maps don't carry bees or jobs into
 * the next world opened in the same game, while client ticks, input hooks and renderers hang off
 * the same bus.
 */
package de.quavanex.cbbees

import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.compat.sable.SubLevelNetworkTracker
import de.quavanex.cbbees.compat.ae2.AE2Compat
import de.quavanex.cbbees.compat.refinedstorage.RefinedStorageCompat
import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.gametest.compat.AE2SchematicTests
import de.quavanex.cbbees.gametest.compat.RefinedStorageSchematicTests
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.createmod.ponder.foundation.PonderIndex
import de.quavanex.cbbees.ponder.CBBeesPonderPlugin
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.bee.client.BeeClientTracker
import de.quavanex.cbbees.content.bee.debug.BeeDebug
import de.quavanex.cbbees.content.bee.server.ServerBeeManager
import de.quavanex.cbbees.content.beehive.PortableBeehive
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.network.ServerBeeNetworkManager
import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import de.quavanex.cbbees.content.logistics.MaterialRequests
import de.quavanex.cbbees.content.zapper.client.ZapperOutlineRenderer
import de.quavanex.cbbees.datagen.CCRDatagen
import de.quavanex.cbbees.gametest.GameTestSandbox
import de.quavanex.cbbees.gametest.apiary.MechanicalApiaryTests
import de.quavanex.cbbees.gametest.built.BuiltSchematicTests
import de.quavanex.cbbees.gametest.construction.BuildModeTests
import de.quavanex.cbbees.gametest.copy.CopyPlannerTests
import de.quavanex.cbbees.gametest.planner.MasterPlannerTests
import de.quavanex.cbbees.content.domain.history.client.JobHistoryClientEvents
import de.quavanex.cbbees.content.planner.client.MasterPlannerClientEvents
import de.quavanex.cbbees.content.planner.client.MasterPlannerDecorator
import de.quavanex.cbbees.content.planner.client.PlannerClientEvents
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent
import de.quavanex.cbbees.gametest.construction.MissingMaterialsTests
import de.quavanex.cbbees.gametest.deconstruction.BreakSpeedTests
import de.quavanex.cbbees.gametest.dock.DockPortTests
import de.quavanex.cbbees.gametest.flight.ActionThrottleTests
import de.quavanex.cbbees.gametest.history.BeltHistoryTests
import de.quavanex.cbbees.gametest.history.JobHistoryTests
import de.quavanex.cbbees.gametest.inventory.ItemHandlerExtensionTests
import de.quavanex.cbbees.gametest.job.GravityPhaseTests
import de.quavanex.cbbees.gametest.job.JobPhaseTests
import de.quavanex.cbbees.gametest.job.JobStallTests
import de.quavanex.cbbees.gametest.job.UnreachableTests
import de.quavanex.cbbees.gametest.logistics.LogisticsPortTests
import de.quavanex.cbbees.gametest.logistics.WagglePortTests
import de.quavanex.cbbees.gametest.network.ProviderChoiceTests
import de.quavanex.cbbees.gametest.zapper.ZapperPlanningTests
import de.quavanex.cbbees.gametest.zapper.ZapperShapeTests
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.content.schematics.client.BuildModeBar
import de.quavanex.cbbees.content.schematics.client.ConstructPrompt
import de.quavanex.cbbees.content.schematics.client.ConstructionRenderer
import de.quavanex.cbbees.content.schematics.client.JobLookOverlay
import de.quavanex.cbbees.content.schematics.client.PlannerToolInput
import de.quavanex.cbbees.content.schematics.client.SharedSchematicClientCommand
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent
import de.quavanex.cbbees.network.WriteMissingToClipboardPacket
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import de.quavanex.cbbees.registry.AllCBeesRecipeTypes
import de.quavanex.cbbees.registry.AllDataComponents
import de.quavanex.cbbees.registry.AllEntityTypes
import de.quavanex.cbbees.registry.AllKeys
import de.quavanex.cbbees.network.AllPackets
import de.quavanex.cbbees.content.drone.client.DroneViewClientState
import de.quavanex.cbbees.registry.REGISTRATE
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent
import com.simibubi.create.CreateClient
import net.minecraft.client.Minecraft
import net.minecraft.world.InteractionHand
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent
import net.neoforged.neoforge.network.PacketDistributor
import org.lwjgl.glfw.GLFW
import kotlin.math.sign
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.data.event.GatherDataEvent
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.RegisterGameTestsEvent
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent
import net.neoforged.neoforge.event.server.ServerStoppedEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The mod's entry point, constructed by NeoForge with the mod event bus and the mod's container.
 * Registers everything the mod has on the mod bus and on the game bus.
 */
@Mod(CreateBuzzyBeez.MOD_ID)
class CreateBuzzyBeez(modBus: IEventBus, container: ModContainer) {

    init {
        // The SERVER spec holds the work budgets, hive range, request timings and zapper limits
        // from CBBeesConfig; the CLIENT spec is registered apart so each client keeps its own
        // copy.
        container.registerConfig(ModConfig.Type.SERVER, CBBeesConfig.SPEC)
        container.registerConfig(ModConfig.Type.CLIENT, CBBeesClientConfig.SPEC)
        REGISTRATE.registerEventListeners(modBus)
        // AllBlocks.register() has an empty body: calling it just loads the object, so its
        // Registrate entries are built while REGISTRATE is already listening on the mod bus.
        AllBlocks.register()
        AllBlockEntityTypes.register()
        AllItems.register()
        AllDataComponents.register(modBus)
        AllCBeesRecipeTypes.register(modBus)
        AllEntityTypes.register(modBus)
        // Capabilities are attached when NeoForge fires its capability event, not here at
        // construction.
        modBus.addListener(RegisterCapabilitiesEvent::class.java, AllBlockEntityTypes::registerCapabilities)
        modBus.addListener(RegisterPayloadHandlersEvent::class.java, AllPackets::register)
        modBus.addListener(RegisterKeyMappingsEvent::class.java, AllKeys::register)
        // Three HUD layers drawn above all vanilla layers; only the build mode bar is gated here,
        // drawn just while ConstructPrompt is open, whereas the job overlay and planner HUD are
        // handed their render methods directly.
        modBus.addListener(RegisterGuiLayersEvent::class.java) { event ->
            event.registerAboveAll(asResource("build_mode_bar")) { graphics, _ -> if (ConstructPrompt.isOpen) BuildModeBar.render(graphics) }
            event.registerAboveAll(asResource("job_overlay"), JobLookOverlay::render)
            event.registerAboveAll(asResource("planner_hud"), PlannerClientEvents::renderHud)
        }
        // Master Planner stacks drawn in slots get MasterPlannerDecorator painted over them.
        modBus.addListener(RegisterItemDecorationsEvent::class.java) { it.register(AllItems.MASTER_PLANNER, MasterPlannerDecorator) }
        modBus.addListener(GatherDataEvent::class.java, CCRDatagen::gatherData)
        // Every class in GAME_TESTS is registered unconditionally; the AE2 and Refined Storage
        // schematic tests are added only when their compat object reports the mod as loaded.
        modBus.addListener(RegisterGameTestsEvent::class.java) { event ->
            GAME_TESTS.forEach(event::register)
            if (AE2Compat.isLoaded) event.register(AE2SchematicTests::class.java)
            if (RefinedStorageCompat.isLoaded) event.register(RefinedStorageSchematicTests::class.java)
        }
        // Ponder scenes are client-only, so the plugin is added during client setup.
        modBus.addListener(FMLClientSetupEvent::class.java) { PonderIndex.addPlugin(CBBeesPonderPlugin()) }
        // Storage compat registers at common setup, which runs on both client and dedicated server
        // once mods are constructed.
        modBus.addListener(FMLCommonSetupEvent::class.java) {
            AE2Compat.register()
            RefinedStorageCompat.register()
        }

        val gameBus = NeoForge.EVENT_BUS
        gameBus.addListener(ServerAboutToStartEvent::class.java, GameTestSandbox::onServerAboutToStart)
        // Server work runs after each tick in this order. ServerBeeManager.tick first runs the
        // actions queued through later(), such as FlightPlanComputer.computeAsync results, before
        // moving any bee, so whatever the job pool queues in this tick is handed over at the start
        // of the next tick. MaterialRequests is given the overworld's game time rather than a
        // server.
        gameBus.addListener(ServerTickEvent.Post::class.java) { event ->
            PortableBeehive.tick(event.server)
            ServerBeeManager.tick(event.server)
            GlobalJobPool.tick(event.server)
            MaterialRequests.tick(event.server.overworld().gameTime)
        }
        // These objects keep their state in singletons that live as long as the JVM, not the
        // server; clearing them on stop keeps a world opened later in the same game from
        // inheriting stale bees, jobs and requests. ServerBeeManager, for example, drops its bees
        // and its queued later() actions here.
        gameBus.addListener(ServerStoppedEvent::class.java) {
            GlobalJobPool.clear()
            ServerBeeManager.clear()
            MaterialRequests.clear()
            ServerBeeNetworkManager.clear()
            BeeDebug.clear()
            PortableBeehive.clear()
            BeeJobRequest.clear()
        }
        gameBus.addListener(RegisterCommandsEvent::class.java) { event ->
            event.dispatcher.register(Commands.literal(MOD_ID).then(Commands.literal("debug").executes { context ->
                val enabled = BeeDebug.toggle(context.source.playerOrException)
                // The false flag keeps the feedback from being broadcast to other operators.
                context.source.sendSuccess({ Component.translatable(if (enabled) "cbbees.debug.on" else "cbbees.debug.off") }, false)
                // Brigadier's result count: one success.
                1
            }))
        }
        // register(Class) subscribes the class's static @SubscribeEvent handlers; the client event
        // classes below are hooked in the same way.
        gameBus.register(SubLevelNetworkTracker::class.java)
        gameBus.addListener(RegisterClientCommandsEvent::class.java) { SharedSchematicClientCommand.register(it.dispatcher) }
        // Client state advances once per client tick after it runs; BeeClientTracker.tick steps
        // each drawn bee with the same FlightPlan.step the server uses, so client and server
        // positions move at one speed.
        gameBus.addListener(ClientTickEvent.Post::class.java) {
            BeeClientTracker.tick()
            BuildModeBar.update()
            JobLookOverlay.tick()
            DroneViewClientState.tick()
        }
        gameBus.register(ConstructPrompt::class.java)
        gameBus.register(PlannerClientEvents::class.java)
        gameBus.register(MasterPlannerClientEvents::class.java)
        gameBus.register(JobHistoryClientEvents::class.java)
        gameBus.register(ConstructionRenderer::class.java)
        // Right mouse presses go through onRightClick, which may cancel them.
        gameBus.addListener(InputEvent.MouseButton.Pre::class.java, ::onRightClick)
        // Only initial presses reach the planner tools, and only while Create's schematic handler
        // is active; releases and key repeats are ignored.
        gameBus.addListener(InputEvent.Key::class.java) {
            if (it.action == GLFW.GLFW_PRESS && CreateClient.SCHEMATIC_HANDLER.isActive) PlannerToolInput.keyPressed(it.key)
        }
        // While the construct prompt is open, the wheel cycles the build mode bar by the sign of
        // the scroll, so a delta of 2.5 moves one step forward and -0.5 one step back; cancelling
        // keeps the hotbar slot from changing too.
        gameBus.addListener(InputEvent.MouseScrollingEvent::class.java) { event ->
            if (!ConstructPrompt.isOpen) return@addListener
            BuildModeBar.cycle(event.scrollDeltaY.sign.toInt())
            event.isCanceled = true
        }
        gameBus.register(ZapperOutlineRenderer::class.java)
    }

    /**
     * A right click in game: with a clipboard while looking at a job, asks for the job's missing materials on it;
     * else the planner's tools take it.
     */
    private fun onRightClick(event: InputEvent.MouseButton.Pre) {
        // Only the press of the right button is handled; releases and other buttons pass through
        // untouched.
        if (event.button != GLFW.GLFW_MOUSE_BUTTON_RIGHT || event.action != GLFW.GLFW_PRESS) return
        // With no local player, as on the title screen, there is nothing to do.
        val player = Minecraft.getInstance().player ?: return
        val job = JobLookOverlay.hoveredJob
        // Hands are tried in InteractionHand order, main hand before off hand, so a clipboard in
        // the main hand wins when both hold one.
        val hand = InteractionHand.entries.firstOrNull { com.simibubi.create.AllBlocks.CLIPBOARD.isIn(player.getItemInHand(it)) }
        // When the planner tools return false, the method returns without cancelling, so the click
        // goes on to vanilla handling.
        if (job != null && hand != null) PacketDistributor.sendToServer(WriteMissingToClipboardPacket(job, hand))
        else if (!PlannerToolInput.rightClick()) return
        // Cancelling keeps vanilla's use action from also firing for a click this mod has
        // consumed.
        event.isCanceled = true
    }

    companion object {
        const val MOD_ID = "cbbees"

        /** The mod's GameTest classes. */
        private val GAME_TESTS = listOf(
            ZapperShapeTests::class.java, ZapperPlanningTests::class.java, ActionThrottleTests::class.java,
            WagglePortTests::class.java, ItemHandlerExtensionTests::class.java, JobPhaseTests::class.java,
            GravityPhaseTests::class.java, JobStallTests::class.java, BreakSpeedTests::class.java,
            MissingMaterialsTests::class.java, BuildModeTests::class.java, CopyPlannerTests::class.java, MasterPlannerTests::class.java, BeltHistoryTests::class.java, BuiltSchematicTests::class.java,
            ProviderChoiceTests::class.java, UnreachableTests::class.java, JobHistoryTests::class.java,
            DockPortTests::class.java, LogisticsPortTests::class.java, MechanicalApiaryTests::class.java,
        )

        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

        /** The id `cbbees:<path>`. */
        @JvmStatic
        fun asResource(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath(MOD_ID, path)
    }
}
