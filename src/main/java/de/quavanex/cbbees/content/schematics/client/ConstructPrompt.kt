/*
 * Checks whether a deployed schematic would overlap existing blocks before it asks the server to
 * build it. construct() either sends the start packet at once with REPLACE or stores the
 * placement, planner stack and blocking positions, and opens BuildModeBar. confirm() and close()
 * end the prompt. The client tick closes the prompt when the schematic changes, and keeps one
 * outline slot for each blocking position, up to a cap.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.CreateClient
import com.simibubi.create.content.schematics.SchematicItem
import de.quavanex.cbbees.content.schematics.BlocksInTheWay
import de.quavanex.cbbees.content.schematics.BuildMode
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.content.schematics.ConstructionPlannerItem
import de.quavanex.cbbees.network.StartConstructionPacket
import de.quavanex.cbbees.util.ClientSide
import kotlin.jvm.JvmStatic
import net.createmod.catnip.outliner.Outliner
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.phys.AABB
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Before a construction starts, checks for blocks in the way of the schematic. If there are any,
 * they are outlined and the [BuildModeBar] asks what should happen to them.
 */
@ClientSide
object ConstructPrompt {
    private const val SLOT = "cbbees_in_the_way_"

    private const val MAX_OUTLINES = 256

    private const val COLOR = 0xFFAA33

    /**
     * A data class, so the tick can compare a fresh placement against the stored one by value to
     * see whether the schematic was moved, rotated or mirrored.
     */
    private data class Placement(
        val anchor: BlockPos,
        val rotation: Rotation,
        val mirror: Mirror,
    ) {
        val settings: StructurePlaceSettings get() = StructurePlaceSettings().setRotation(rotation).setMirror(mirror)
    }

    /** Null while no prompt is open. */
    private var placement: Placement? = null

    private var stack: ItemStack = ItemStack.EMPTY

    private var inTheWay: List<BlockPos> = emptyList()

    /**
     * Number of outline slots shown on the last tick, so slots no longer needed can be removed.
     */
    private var shownSlots = 0

    @JvmStatic
    val isOpen: Boolean
        get() = placement != null

    val blocksInTheWay
        get() = inTheWay.size

    /** Starts the build right away if nothing is in the way, otherwise opens the prompt. */
    @JvmStatic
    fun construct(planner: ItemStack) {
        val current = currentPlacement()
        val level = Minecraft.getInstance().level
            ?: return

        // Any failure while loading or scanning counts as nothing in the way, so the build starts
        // with REPLACE.
        val blocks =
            runCatching {
                val template = SchematicItem.loadSchematic(level, planner)
                BlocksInTheWay.find(level, template, current.anchor, current.settings)
            }.getOrElse { emptyList() }

        // With no prompt state set, the direct start leaves isOpen false.
        if (blocks.isEmpty()) start(planner, current, BuildModes.REPLACE)
        else {
            placement = current
            stack = planner
            inTheWay = blocks
            BuildModeBar.open()
        }
    }

    /** Starts the build with the mode selected in the [BuildModeBar] and closes the prompt; the back entry only closes it. */
    @JvmStatic
    fun confirm() {
        val current = placement
            ?: return
        // A null selection is the back entry, which closes the prompt without building.
        BuildModeBar.selected()?.let { start(stack, current, it) }
        close()
    }

    @JvmStatic
    fun close() {
        placement = null
        stack = ItemStack.EMPTY
        // The outlines are not removed here; the next tick sees an empty list and removes every
        // shown slot.
        inTheWay = emptyList()
    }

    @JvmStatic
    @SubscribeEvent
    fun onClientTick(@Suppress("UNUSED_PARAMETER") event: ClientTickEvent.Post) {
        val schematicHandler = CreateClient.SCHEMATIC_HANDLER

        // Close the prompt once the schematic is no longer deployed or has been moved.
        if (
            isOpen &&
            (!schematicHandler.isActive || !schematicHandler.isDeployed || currentPlacement() != placement)
        ) {
            close()
        }

        val outliner = Outliner.getInstance()
        // Shows at most 256 outlines, though blocksInTheWay still reports the full count.
        val shown = inTheWay.take(MAX_OUTLINES)
        shown.forEachIndexed { i, pos ->
            outliner.showAABB("$SLOT$i", AABB(pos)).colored(COLOR).lineWidth(1f / 16)
        }
        // Removes slots left from a longer earlier list, e.g. 10 shown before and 4 now removes
        // slots 4 to 9.
        for (i in shown.size..<shownSlots) outliner.remove("$SLOT$i")
        shownSlots = shown.size
    }

    private fun currentPlacement(): Placement {
        val transform = CreateClient.SCHEMATIC_HANDLER.transformation
        val settings = transform.toSettings()
        // Only the anchor, rotation and mirror are kept, so other changes to the transform do not
        // close the prompt.
        return Placement(transform.anchor, settings.rotation, settings.mirror)
    }

    private fun start(
        planner: ItemStack,
        placement: Placement,
        mode: BuildMode,
    ) {
        PacketDistributor.sendToServer(
            StartConstructionPacket(placement.anchor, placement.rotation, placement.mirror, mode),
        )
        ConstructionPlannerItem.releaseSchematic(planner)
        // Passing true shows the message above the hotbar rather than in chat.
        Minecraft.getInstance().player?.displayClientMessage(
            Component
                .translatable("gui.cbbees.schematic.construction_started")
                .withStyle { it.withColor(0x00FF00) },
            true,
        )
    }
}
