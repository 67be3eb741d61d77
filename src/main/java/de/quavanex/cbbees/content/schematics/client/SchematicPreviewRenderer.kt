package de.quavanex.cbbees.content.schematics.client

import com.mojang.blaze3d.platform.Lighting
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.math.Axis
import com.simibubi.create.content.schematics.requirement.ItemRequirement
import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.CreateBuzzyBeez
import java.io.ByteArrayInputStream
import java.util.Locale
import java.util.concurrent.CompletableFuture
import net.createmod.catnip.levelWrappers.SchematicLevel
import net.createmod.catnip.render.DefaultSuperRenderTypeBuffer
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.BlockPos
import net.minecraft.core.Vec3i
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtAccounter
import net.minecraft.nbt.NbtIo
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate
import net.minecraft.world.level.material.Fluid
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import net.neoforged.neoforge.fluids.FluidStack
import org.joml.Vector4f

/**
 * Loads and caches schematic previews. Parsing an NBT template (`StructureTemplate::load`) is
 * far too slow for a frame, so the load runs on a background executor; callers poll [state] /
 * get `null` while it is in flight, so the UI never blocks.
 *
 * Entries are keyed by filename or download id, and an LRU cap bounds memory.
 */
@OnlyIn(Dist.CLIENT)
object SchematicPreviewRenderer {

    /** A finished preview: the prebuilt geometry plus what the material panel needs from it. */
    private class Preview(
        val renderer: GhostSchematicRenderer,
        val size: Vec3i,
        val materials: List<MaterialEntry>,
    )

    /** One row of the material list. [slotLabel] is the abbreviated count shown inside the
     * icon slot: `12`, `1.5k`, `12k`; [amount] holds the exact value. */
    data class MaterialEntry(
        val icon: ItemStack,
        val amount: String,
        val name: Component,
        val slotLabel: String,
    )

    /** Per-key load state. `null` from [state] means "not cached yet". */
    enum class State { LOADING, READY, FAILED }

    private sealed interface Slot
    private class Loading(val template: CompletableFuture<StructureTemplate>) : Slot
    private class Ready(val preview: Preview) : Slot
    private data object Failed : Slot

    /** Maximum number of cached previews. */
    private const val CACHE_SIZE = 4

    /** Upper bound on the NBT size accepted when reading a schematic. */
    private const val MAX_NBT_BYTES = 512L * 1024 * 1024

    /**
     * LRU keyed by filename or download id. Eviction cancels an in-flight background parse for
     * the evicted key.
     */
    private val cache = object : LinkedHashMap<String, Slot>(CACHE_SIZE, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Slot>): Boolean {
            if (size <= CACHE_SIZE) return false
            (eldest.value as? Loading)?.template?.cancel(true)
            return true
        }
    }

    /** Request a preview for a schematic file inside the local schematics folder. */
    fun loadFromFile(filename: String) = request(filename) {
        val root = CreatePaths.SCHEMATICS_DIR
        val path = root.resolve(filename).normalize()
        require(path.startsWith(root)) { "Schematic path escapes the schematics folder: $filename" }
        NbtIo.readCompressed(path, NbtAccounter.create(MAX_NBT_BYTES))
    }

    /** Request a preview built from compressed schematic NBT bytes, cached under [key]. */
    fun loadFromNbtBytes(key: String, nbtBytes: ByteArray) = request(key) {
        NbtIo.readCompressed(ByteArrayInputStream(nbtBytes), NbtAccounter.create(MAX_NBT_BYTES))
    }

    /** Kick off a background load for [key] unless it is already cached. No-op without
     * a client level. */
    private fun request(key: String, read: () -> CompoundTag) {
        if (cache.containsKey(key)) return
        val level = Minecraft.getInstance().level ?: return
        val blocks = level.holderLookup(Registries.BLOCK) ?: return
        cache[key] = Loading(CompletableFuture.supplyAsync({
            StructureTemplate().apply { load(blocks, read()) }
        }, Util.backgroundExecutor()))
    }

    /** Load state for [key]; `null` while the preview has not been requested yet. */
    fun state(key: String): State? {
        preview(key) // opportunistically promote a finished background load
        return when (cache[key]) {
            is Ready -> State.READY
            is Loading -> State.LOADING
            Failed -> State.FAILED
            null -> null
        }
    }

    /** The finished preview for [key], promoting a completed background load on the fly. Always
     * call on the render thread (the build constructs a [SchematicLevel]). */
    private fun preview(key: String): Preview? = when (val slot = cache[key]) {
        is Ready -> slot.preview
        is Loading -> if (slot.template.isDone) finish(key, slot) else null
        else -> null
    }

    /** Join a finished parse and build it; a failure is logged and cached as [Failed]. */
    private fun finish(key: String, slot: Loading): Preview? {
        val preview = runCatching { build(slot.template.join()) }
            .onFailure { CreateBuzzyBeez.LOGGER.warn("Failed to load schematic preview $key", it) }
            .getOrNull()
        cache[key] = if (preview != null) Ready(preview) else Failed
        return preview
    }

    private fun build(template: StructureTemplate): Preview {
        require(template.size != Vec3i.ZERO) { "Schematic is empty" }
        val level = Minecraft.getInstance().level ?: error("No client level")
        val schematicLevel = SchematicLevel(level)
        val settings = StructurePlaceSettings().setRotation(Rotation.NONE).setMirror(Mirror.NONE)
        template.placeInWorld(schematicLevel, BlockPos.ZERO, BlockPos.ZERO, settings, schematicLevel.random, Block.UPDATE_CLIENTS)
        for (blockEntity in schematicLevel.blockEntities) {
            blockEntity.level = schematicLevel
        }
        val renderer = GhostSchematicRenderer(schematicLevel, translucent = true, includeFloor = true)
        renderer.prebuildGeometry()
        return Preview(renderer, template.size, buildMaterialList(schematicLevel))
    }

    /**
     * Render one schematic preview filling the rect `(x, y, w, h)`, auto-fitted to the rect.
     * While no preview is available, draws a status line for the loading / failed state instead.
     *
     * @param rotationX pitch in degrees
     * @param rotationY yaw in degrees
     * @param zoom user zoom factor
     */
    fun renderPreview(
        filename: String,
        guiGraphics: GuiGraphics,
        x: Int, y: Int, w: Int, h: Int,
        rotationX: Float, rotationY: Float,
        zoom: Float,
        maxLayer: Int = Int.MAX_VALUE,
    ) {
        val preview = preview(filename)
        if (preview == null) {
            renderStatus(guiGraphics, state(filename), x, y, w, h)
            return
        }
        val size = preview.size

        guiGraphics.enableScissor(x, y, x + w, y + h)

        val poseStack = guiGraphics.pose()
        poseStack.pushPose()

        poseStack.translate(x + w / 2.0, y + h / 2.0, 150.0)

        val maxDim = maxOf(size.x, maxOf(size.y, size.z)).toFloat()
        val baseScale = minOf(w, h).toFloat() / (maxDim * 1.6f)
        val scale = baseScale * zoom
        poseStack.scale(scale, -scale, scale)

        poseStack.mulPose(Axis.XP.rotationDegrees(rotationX))
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY))

        poseStack.translate(-size.x / 2.0, -size.y / 2.0, -size.z / 2.0)

        RenderSystem.enableDepthTest()
        Lighting.setupFor3DItems()

        val buffer = DefaultSuperRenderTypeBuffer.getInstance()
        preview.renderer.render(poseStack, buffer, maxLayer)
        buffer.draw()

        poseStack.popPose()
        guiGraphics.disableScissor()
    }

    /**
     * Render a small orientation indicator in the bottom-left corner of [x, y, w, h], mirroring
     * the camera rotation of the main preview so the axes stay correct regardless of pitch/yaw.
     */
    fun renderAxisIndicator(guiGraphics: GuiGraphics, x: Int, y: Int, w: Int, h: Int, rotationX: Float, rotationY: Float) {
        val poseStack = guiGraphics.pose()
        poseStack.pushPose()

        // Screen-space position of the origin (inside the panel with some padding) and display length.
        val length = 16f
        val ox = x + 10f + length
        val oy = y + h - 10f - length
        poseStack.translate(ox.toDouble(), oy.toDouble(), 0.0)
        poseStack.scale(length, -length, length) // flip Y so +Y points up on screen
        poseStack.mulPose(Axis.XP.rotationDegrees(rotationX))
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY))

        val matrix = poseStack.last().pose()
        val origin = Vector4f(0f, 0f, 0f, 1f).also { matrix.transform(it) }
        val xTip = Vector4f(1f, 0f, 0f, 1f).also { matrix.transform(it) }
        val yTip = Vector4f(0f, 1f, 0f, 1f).also { matrix.transform(it) }
        val zTip = Vector4f(0f, 0f, 1f, 1f).also { matrix.transform(it) }

        // Small labels beyond the axis tips (unit vectors pushed further out).
        val labelScale = 1.3f
        val xLabel = Vector4f(1f * labelScale, 0f, 0f, 1f).also { matrix.transform(it) }
        val yLabel = Vector4f(0f, 1f * labelScale, 0f, 1f).also { matrix.transform(it) }
        val zLabel = Vector4f(0f, 0f, 1f * labelScale, 1f).also { matrix.transform(it) }

        poseStack.popPose()

        // Draw axes as 2px blocks.
        drawLine2D(guiGraphics, origin.x.toInt(), origin.y.toInt(), xTip.x.toInt(), xTip.y.toInt(), 0xFFFF4444.toInt())
        drawLine2D(guiGraphics, origin.x.toInt(), origin.y.toInt(), yTip.x.toInt(), yTip.y.toInt(), 0xFF44FF44.toInt())
        drawLine2D(guiGraphics, origin.x.toInt(), origin.y.toInt(), zTip.x.toInt(), zTip.y.toInt(), 0xFF4444FF.toInt())

        // Labels.
        val font = Minecraft.getInstance().font
        guiGraphics.drawString(font, "X", xLabel.x.toInt() - 2, xLabel.y.toInt() - 4, 0xFF4444, false)
        guiGraphics.drawString(font, "Y", yLabel.x.toInt() - 2, yLabel.y.toInt() - 4, 0x44FF44, false)
        guiGraphics.drawString(font, "Z", zLabel.x.toInt() - 2, zLabel.y.toInt() - 4, 0x4444FF, false)
    }

    private fun drawLine2D(guiGraphics: GuiGraphics, x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        val dx = x2 - x1
        val dy = y2 - y1
        val steps = maxOf(kotlin.math.abs(dx), kotlin.math.abs(dy))
        if (steps == 0) return
        for (i in 0..steps) {
            val px = x1 + dx * i / steps
            val py = y1 + dy * i / steps
            guiGraphics.fill(px, py, px + 2, py + 2, color)
        }
    }

    /** A muted wrapped status line while the preview loads (or when it failed). */
    private fun renderStatus(guiGraphics: GuiGraphics, state: State?, x: Int, y: Int, w: Int, h: Int) {
        val key = when (state) {
            State.LOADING -> "gui.cbbees.browse_online.loading_preview"
            State.FAILED -> "gui.cbbees.schematic_preview.failed"
            else -> return
        }
        val font = Minecraft.getInstance().font
        val lines = font.split(Component.translatable(key), w - 8)
        lines.forEachIndexed { i, line ->
            guiGraphics.drawCenteredString(font, line, x + w / 2, y + h / 2 - lines.size * 5 + i * 10, 0x888888)
        }
    }

    fun getMaterials(key: String): List<MaterialEntry> = preview(key)?.materials ?: emptyList()

    fun getSize(key: String): Vec3i = preview(key)?.size ?: Vec3i.ZERO

    /**
     * Counts the consumed items (via [ItemRequirement]) and the fluid source blocks (1000 mB each)
     * of the schematic level; items come first, each group sorted by amount, descending.
     */
    private fun buildMaterialList(level: SchematicLevel): List<MaterialEntry> {
        val itemCounts = LinkedHashMap<Item, Int>()
        val fluidAmounts = LinkedHashMap<Fluid, Int>()

        val bounds = level.bounds
        val blockIter = BlockPos.betweenClosed(
            bounds.minX(), bounds.minY(), bounds.minZ(),
            bounds.maxX(), bounds.maxY(), bounds.maxZ()
        )

        for (pos in blockIter) {
            val state = level.getBlockState(pos)
            if (state.isAir) continue

            if (state.fluidState.isSource) {
                fluidAmounts.merge(state.fluidState.type, 1000, Int::plus)
            }

            val be = level.getBlockEntity(pos)
            val requirement = ItemRequirement.of(state, be)
            if (requirement.isEmpty || requirement.isInvalid) continue

            for (stackReq in requirement.requiredItems) {
                if (stackReq.usage != ItemRequirement.ItemUseType.CONSUME) continue
                val item = stackReq.stack.item
                val count = stackReq.stack.count
                itemCounts[item] = (itemCounts[item] ?: 0) + count
            }
        }

        val result = mutableListOf<MaterialEntry>()

        for ((item, count) in itemCounts.entries.sortedByDescending { it.value }) {
            val stack = ItemStack(item)
            result.add(MaterialEntry(stack, "x$count", stack.hoverName, compactCount(count)))
        }

        for ((fluid, amount) in fluidAmounts.entries.sortedByDescending { it.value }) {
            val bucket = ItemStack(fluid.bucket.takeIf { it != Items.AIR } ?: Items.BUCKET)
            val fluidStack = FluidStack(fluid, amount)
            result.add(MaterialEntry(bucket, "${amount}mB", fluidStack.hoverName, compactCount(amount / 1000)))
        }

        return result
    }

    /** `12` → `1.5k` → `120k`-style abbreviation for the in-slot counter. */
    private fun compactCount(count: Int): String = when {
        count < 1_000 -> count.toString()
        count < 10_000 -> String.format(Locale.ROOT, "%.1fk", count / 1000f)
        else -> "${count / 1000}k"
    }

    /** Drop every cached preview and cancel in-flight loads. */
    fun clear() {
        cache.values.filterIsInstance<Loading>().forEach { it.template.cancel(true) }
        cache.clear()
    }
}
