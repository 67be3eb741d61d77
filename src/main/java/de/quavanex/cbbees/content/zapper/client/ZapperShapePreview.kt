package de.quavanex.cbbees.content.zapper.client

import de.quavanex.cbbees.content.schematics.client.GhostSchematicRenderer
import de.quavanex.cbbees.content.schematics.client.SpinningPreview
import de.quavanex.cbbees.content.zapper.shape.ShapeSettings
import de.quavanex.cbbees.content.zapper.shape.SolidShape
import de.quavanex.cbbees.content.zapper.shape.ZapperShape
import net.createmod.catnip.levelWrappers.SchematicLevel
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Vec3i
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.structure.BoundingBox
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

/**
 * The zapper's shape preview.
 *
 * Owns the build → cache → debounce → render machinery around [GhostSchematicRenderer]; callers
 * only supply the inputs to preview plus the widget rectangle to draw into.
 */
@OnlyIn(Dist.CLIENT)
class ZapperShapePreview {
    private var shown: Key? = null
    private var content: Content? = null
    private var pending: Key? = null
    private var changedAt = 0L

    /**
     * Renders the shape into [x, y, w, h]. A changed input is only rebuilt once it has been
     * unchanged for [REBUILD_DELAY_MS].
     */
    fun render(
        graphics: GuiGraphics,
        shape: ZapperShape,
        settings: ShapeSettings,
        block: BlockState,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
    ) {
        val key = Key(shape, settings.clampedTo(shape), block)
        if (key != shown) {
            if (key != pending) {
                pending = key
                changedAt = Util.getMillis()
            }
            if (content == null || Util.getMillis() - changedAt >= REBUILD_DELAY_MS) {
                // Quiet while a slider changes; shown on idle (the first preview is instant).
                content = build(key)
                shown = key
                pending = null
            }
        }
        when (val built = content) {
            is Ready -> renderShape(graphics, built, x, y, w, h)
            is Message -> renderMessage(graphics, built.text, x, y, w, h)
            null -> Unit
        }
    }

    private data class Key(val shape: ZapperShape, val settings: ShapeSettings, val block: BlockState)

    private sealed interface Content
    private class Ready(val renderer: GhostSchematicRenderer, val size: Vec3i) : Content
    private class Message(val text: Component) : Content

    private fun build(key: Key): Content {
        val shape = key.shape
        if (shape !is SolidShape) return Message(Component.translatable("gui.cbbees.zapper.preview.terrain"))

        // Preview the outer shell only: cells with at least one neighbour outside the shape.
        val all = shape.offsets(key.settings, Direction.NORTH)
        if (all.isEmpty()) return Message(Component.translatable("gui.cbbees.zapper.preview.empty"))
        val allSet = all.toHashSet()
        val shell = all.filter { pos -> Direction.entries.any { pos.relative(it) !in allSet } }
        if (shell.size > MAX_BLOCKS) return Message(Component.translatable("gui.cbbees.zapper.preview.too_large"))

        // Shift the shell so its bounding box starts at the origin of the wrapper level.
        val bounds = BoundingBox.encapsulatingPositions(shell).orElseThrow()
        val origin = BlockPos(bounds.minX(), bounds.minY(), bounds.minZ())
        val level = SchematicLevel(Minecraft.getInstance().level ?: error("No client level"))
        for (pos in shell) level.setBlock(pos.subtract(origin), key.block, Block.UPDATE_CLIENTS)
        level.blockEntities.forEach { it.setLevel(level) }

        // Build the geometry now rather than on the first render.
        val renderer = GhostSchematicRenderer(level, preview = true).also { it.prebuildGeometry() }
        return Ready(renderer, Vec3i(bounds.xSpan, bounds.ySpan, bounds.zSpan))
    }

    private fun renderShape(guiGraphics: GuiGraphics, content: Ready, x: Int, y: Int, w: Int, h: Int) {
        guiGraphics.enableScissor(x, y, x + w, y + h)
        SpinningPreview.render(guiGraphics, content.renderer, content.size, x, y, w, h)
        guiGraphics.disableScissor()
    }

    private fun renderMessage(guiGraphics: GuiGraphics, text: Component, x: Int, y: Int, w: Int, h: Int) {
        val font = Minecraft.getInstance().font
        val lines = font.split(text, w - 12)
        lines.forEachIndexed { i, line: FormattedCharSequence ->
            guiGraphics.drawCenteredString(font, line, x + w / 2, y + h / 2 - lines.size * 5 + i * 10, 0xAAAAAA)
        }
    }

    private companion object {
        /** Past this many shell blocks the preview shows a message instead. */
        const val MAX_BLOCKS = 40_000
        const val REBUILD_DELAY_MS = 150L
    }
}
