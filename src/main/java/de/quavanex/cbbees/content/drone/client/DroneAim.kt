/*
 * Finds, on the client, where an active drone view is aiming by casting a ray 75 blocks straight
 * down from the drone's position. current returns null unless the drone view is active and both
 * the player and the drone entity are present. It pairs the face of the deployed schematic hit
 * along that ray with a ground target. That target is either a fixed depth below the drone or the
 * first block that collides with the ray.
 */
package de.quavanex.cbbees.content.drone.client

import com.simibubi.create.CreateClient
import com.simibubi.create.foundation.utility.RaycastHelper

import de.quavanex.cbbees.util.ClientSide

import kotlin.jvm.JvmStatic

import net.createmod.catnip.math.VecHelper
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

@ClientSide
object DroneAim {

    /**
     * Length of the downward ray; both raycasts end at the same point.
     */
    private const val REACH = 75.0

    class Result(val schematicFace: Direction?, val target: BlockPos?)

    @JvmStatic
    fun current(ignoreBlocks: Boolean, range: Int): Result? {
        if (!DroneViewClientState.active) return null
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return null
        val drone = mc.level?.getEntity(DroneViewClientState.droneEntityId) ?: return null
        val from = drone.position()
        val to = from.add(0.0, -REACH, 0.0)

        val face = schematicFaceBelow(from, to)
        val target = if (ignoreBlocks) BlockPos.containing(from.add(0.0, -range.toDouble(), 0.0)) else groundBelow(player, from, to)
        return Result(face, target)
    }

    private fun schematicFaceBelow(from: Vec3, to: Vec3): Direction? {
        val handler = CreateClient.SCHEMATIC_HANDLER
        if (!handler.isDeployed) return null
        val transform = handler.transformation
        val bounds = handler.bounds
        // Both ray ends are moved into the schematic's local space so they can be checked against
        // its bounds; the trace stops at the first position whose centre lies inside them.
        val hit = RaycastHelper.rayTraceUntil(transform.toLocalSpace(from), transform.toLocalSpace(to)) { pos ->
            bounds.contains(VecHelper.getCenterOf(pos))
        }
        return if (hit.missed()) null else hit.facing
    }

    private fun groundBelow(player: Player, from: Vec3, to: Vec3): BlockPos? {
        val level = player.level()
        val hit = level.clip(
            ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)
        )
        // A ray that reaches its end without hitting a block yields no target.
        if (hit.type != HitResult.Type.BLOCK) return null
        val pos = BlockPos.containing(hit.location)
        // A vertical hit on a non-replaceable block targets the neighbouring space instead of the block itself
        val onTopOfBlock = hit.direction.axis.isVertical && !level.getBlockState(pos).canBeReplaced()
        return if (onTopOfBlock) pos.relative(hit.direction) else pos
    }
}
