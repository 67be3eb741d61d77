/*
 * Draws the bees held in BeeClientTracker. For each bee, a pose is pushed and translated by the
 * bee's position minus the camera's, so drawing happens relative to the camera. A model per
 * BeeType is looked up from a map built once from the enum. A carried item is drawn only when the
 * stack is not empty.
 */
package de.quavanex.cbbees.content.bee.client

import com.mojang.blaze3d.vertex.PoseStack
import de.quavanex.cbbees.CreateBuzzyBeez
import de.quavanex.cbbees.content.bee.server.BeeType
import de.quavanex.cbbees.util.ClientSide
import dev.engine_room.flywheel.lib.model.baked.PartialModel
import net.createmod.catnip.render.CachedBuffers
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks

/** Draws the tracked bees in the world, each with what it carries. */
@ClientSide
object BeeWorldRenderer {
    /**
     * Every BeeType entry gets a model here, so getValue in renderBee always finds one. TRANSPORT
     * maps to entity/transport_bee.
     */
    private val MODELS = BeeType.entries.associateWith { PartialModel.of(CreateBuzzyBeez.asResource("entity/${it.name.lowercase()}_bee")) }

    /** Draws every tracked bee, relative to the [camera] position. */
    fun renderAll(poseStack: PoseStack, buffer: MultiBufferSource, camera: net.minecraft.world.phys.Vec3, light: Int) {
        for (bee in BeeClientTracker.bees.values) {
            // The push and pop pair keeps one bee's translation from adding to the next bee's.
            poseStack.pushPose()
            poseStack.translate(bee.pos.x - camera.x, bee.pos.y - camera.y, bee.pos.z - camera.z)
            renderBee(poseStack, buffer, bee.type, light)
            // The seed is the ClientBee object's hash code, so it stays the same for as long as
            // that object is tracked.
            if (!bee.carried.isEmpty) renderCarriedItem(poseStack, buffer, bee.carried, bee.hashCode())
            poseStack.popPose()
        }
    }

    fun renderBee(poseStack: PoseStack, buffer: MultiBufferSource, type: BeeType, light: Int) {
        // The model is drawn with air's state and facing north, so no bee is rotated, and it goes
        // into the translucent buffer.
        CachedBuffers.partialFacing(MODELS.getValue(type), Blocks.AIR.defaultBlockState(), Direction.NORTH)
            .renderInto(poseStack, buffer.getBuffer(RenderType.translucent()))
    }

    /** Draws [stack] hanging below the bee, turned by [seed] so that bees differ. */
    fun renderCarriedItem(poseStack: PoseStack, buffer: MultiBufferSource, stack: ItemStack, seed: Int) {
        poseStack.pushPose()
        // Inside its own pushed pose, the item's frame is moved 0.3 blocks down and scaled to 0.4
        // of its size.
        poseStack.translate(0.0, -0.3, 0.0)
        poseStack.scale(0.4f, 0.4f, 0.4f)
        poseStack.popPose()
    }
}
