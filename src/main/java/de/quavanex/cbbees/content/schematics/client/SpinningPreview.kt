/*
 * Draws a schematic through a GhostSchematicRenderer as a 3D preview, tilted by a fixed pitch and
 * spinning with render time, centered in a GUI rectangle. The scale is chosen so the model fits
 * the box at any spin angle.
 */
package de.quavanex.cbbees.content.schematics.client

import com.mojang.blaze3d.platform.Lighting
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.math.Axis
import net.createmod.catnip.animation.AnimationTickHolder
import net.createmod.catnip.render.DefaultSuperRenderTypeBuffer
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.Vec3i
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

@OnlyIn(Dist.CLIENT)
object SpinningPreview {
    private const val PITCH = 30f
    private const val SPIN_SPEED = 1.5f
    private const val FILL = 0.85

    fun render(graphics: GuiGraphics, renderer: GhostSchematicRenderer, size: Vec3i, x: Int, y: Int, w: Int, h: Int) {
        val pitchRad = Math.toRadians(PITCH.toDouble())
        // Horizontal diagonal bounds any spin angle; height is the pitched projection
        val offsetDiagonal = sqrt((size.x * size.x + size.z * size.z).toDouble())
        val totalH = (size.y * cos(pitchRad)) + (offsetDiagonal * sin(pitchRad))

        val scaleX = w / offsetDiagonal
        val scaleY = h / totalH
        // For example, a 4×3×3 schematic in a 100×80 box gives a diagonal of 5 and totalH ≈ 2.60 +
        // 2.50 = 5.10, so scaleX is 20, scaleY ≈ 15.7 and scale ≈ 13.3 after the 0.85 fill.
        val scale = (min(scaleX, scaleY) * FILL).toFloat()

        val pose = graphics.pose()
        pose.pushPose()

        pose.translate(x + (w / 2.0), y + (h / 2.0), 150.0)
        // The negative Y scale keeps the model upright, because GUI Y grows downward.
        pose.scale(scale, -scale, scale)
        pose.mulPose(Axis.XP.rotationDegrees(PITCH))
        pose.mulPose(Axis.YP.rotationDegrees((AnimationTickHolder.getRenderTime() * SPIN_SPEED) % 360f))
        // This is applied last so the model's center, not its corner, sits on the rotation origin.
        pose.translate(-size.x / 2.0, -size.y / 2.0, -size.z / 2.0)

        RenderSystem.enableDepthTest()
        Lighting.setupFor3DItems()
        val buffers = DefaultSuperRenderTypeBuffer.getInstance()
        renderer.render(pose, buffers)
        // This flushes the buffered geometry while the transformed pose is still pushed.
        buffers.draw()
        pose.popPose()
    }
}
