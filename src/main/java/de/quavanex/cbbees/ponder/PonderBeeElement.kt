/*
 * Draws a bee, and any item it carries, in a Ponder scene with motion smoothed between ticks.
 * Scene code assigns position and yRot; tick snapshots them as the previous values, and renderLast
 * blends from that snapshot toward the current values by the partial tick.
 */
package de.quavanex.cbbees.ponder

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis

import de.quavanex.cbbees.content.bee.client.BeeWorldRenderer
import de.quavanex.cbbees.content.bee.server.BeeType

import net.createmod.catnip.math.AngleHelper
import net.createmod.ponder.api.level.PonderLevel
import net.createmod.ponder.foundation.PonderScene
import net.createmod.ponder.foundation.element.AnimatedSceneElementBase
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

class PonderBeeElement(
    private val type: BeeType,
    position: Vec3,
    yRot: Float,
) : AnimatedSceneElementBase() {
    var position: Vec3 = position
    var yRot: Float = yRot
    /**
     * While this stays ItemStack.EMPTY, no carried item is drawn.
     */
    var carried: ItemStack = ItemStack.EMPTY
    private var previousPosition: Vec3 = position
    private var previousYRot: Float = yRot

    override fun tick(scene: PonderScene) {
        super.tick(scene)
        // After this step previous equals current, so any later assignment is interpolated:
        // previous (0,0,0), position (1,0,0) and pt 0.5 render at (0.5,0,0).
        previousPosition = position
        previousYRot = yRot
    }

    override fun renderLast(world: PonderLevel, buffer: MultiBufferSource, graphics: GuiGraphics, fade: Float, pt: Float) {
        val poseStack: PoseStack = graphics.pose()
        val renderPos = previousPosition.lerp(position, pt.toDouble())
        poseStack.pushPose()
        poseStack.translate(renderPos.x, renderPos.y, renderPos.z)
        // angleLerp blends the two angles; with yRot 90 the bee is turned 90 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - AngleHelper.angleLerp(pt, previousYRot, yRot)))
        BeeWorldRenderer.renderBee(poseStack, buffer, type, lightCoordsFromFade(fade))
        if (!carried.isEmpty) {
            BeeWorldRenderer.renderCarriedItem(poseStack, buffer, carried, hashCode())
        }
        // Popping restores the stack so this translation and rotation do not carry over to later
        // rendering.
        poseStack.popPose()
    }
}
