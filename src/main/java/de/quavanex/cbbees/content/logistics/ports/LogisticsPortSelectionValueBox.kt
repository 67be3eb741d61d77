/*
 * Places and orients the selection value box of a logistics port, a second box that uses the same
 * rotations as the filter box but its own offsets. getLocalOffset works in pixel coordinates for
 * each mount (floor, ceiling, wall) and rotates them about the block centre by the facing angle.
 * rotate then turns the pose stack the same way, so the two methods must change together. The box
 * is drawn in every state.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.mojang.blaze3d.vertex.PoseStack
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform

import dev.engine_room.flywheel.lib.transform.TransformStack

import net.createmod.catnip.math.AngleHelper
import net.createmod.catnip.math.VecHelper
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.phys.Vec3

class LogisticsPortSelectionValueBox : ValueBoxTransform() {

    override fun getLocalOffset(level: LevelAccessor, pos: BlockPos, state: BlockState): Vec3 {
        val face = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)
        val facing = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACING)
        val horizontalAngle = AngleHelper.horizontalAngle(facing)
        val floorZHeight = 7.5
        // 16 - 7.5 = 8.5 pixels, the same distance from the top as the floor height is from the
        // bottom.
        val ceilingZHeight = 16.0 - floorZHeight
        // Shifts the box 11 pixels along x, off the centre line where the filter box sits at x =
        // 8.
        val xOffset = 11.0

        if (face != AttachFace.WALL) {
            val isFloor = face == AttachFace.FLOOR
            val y = if (isFloor) floorZHeight else ceilingZHeight
            // The ceiling uses x = 16 - 11 = 5. With the extra 180 degree turn below, (5, 8.5, 11)
            // becomes (11, 8.5, 5) before the facing rotation, so x lands back at 11 while z moves
            // to 5.
            val x = if (isFloor) xOffset else (16.0 - xOffset)
            val verticalLocation = VecHelper.voxelSpace(x, y, 11.0)
            return VecHelper.rotateCentered(verticalLocation, horizontalAngle + (if (isFloor) 0f else 180f), Direction.Axis.Y)
        }

        // On a wall the box is 11 pixels along x, 5 pixels up and 7.5 pixels in along z, so it
        // sits lower than the filter box, which is 11 pixels up.
        val wallLocation = VecHelper.voxelSpace(xOffset, 5.0, floorZHeight)
        return VecHelper.rotateCentered(wallLocation, horizontalAngle, Direction.Axis.Y)
    }

    override fun rotate(
        level: LevelAccessor,
        pos: BlockPos,
        state: BlockState,
        ms: PoseStack,
    ) {
        val face = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)
        val facing = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACING)
        val horizontalAngle = AngleHelper.horizontalAngle(facing)
        // The rotations are the same as for the filter box; only the offsets differ between the
        // two transforms.
        if (face == AttachFace.WALL) {
            TransformStack.of(ms)
                .rotateYDegrees(horizontalAngle)
                .rotateXDegrees(180f)
                .rotateZDegrees(180f)
        } else if(face == AttachFace.FLOOR || face == AttachFace.CEILING) {
            val isFloor = face == AttachFace.FLOOR
            TransformStack.of(ms)
                .rotateYDegrees(horizontalAngle + (if (isFloor) 0f else 180f))
                .rotateXDegrees(if (isFloor) 90f else -90f)
        }
    }

    override fun shouldRender(
        level: LevelAccessor,
        pos: BlockPos,
        state: BlockState,
    ): Boolean {
        return true
    }
}
