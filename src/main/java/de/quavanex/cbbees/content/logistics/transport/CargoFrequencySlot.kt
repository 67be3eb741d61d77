/*
 * Places the two frequency value boxes on a face-attached block: the Dual first flag picks the
 * side, getLocalOffset finds each box centre for wall, floor or ceiling mounting turned by the
 * block's facing, and rotate lays the drawn box flat on that face. Boxes always render, at a fixed
 * scale.
 */
package de.quavanex.cbbees.content.logistics.transport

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

internal class CargoFrequencySlot(first: Boolean): ValueBoxTransform.Dual(first) {

    override fun getLocalOffset(level: LevelAccessor, pos: BlockPos, state: BlockState): Vec3 {
        val face = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)
        val facing = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACING)
        val yRot = AngleHelper.horizontalAngle(facing)
        // The two boxes sit 3 pixels either side of centre along local X, since 0.1875 of a block
        // is 3/16.
        val offset = if (isFirst) 0.1875 else -0.1875
        if (face == AttachFace.WALL) {
            return VecHelper.rotateCentered(
                VecHelper.voxelSpace(8.0, 11.0, 5.6).add(offset, 0.0, 0.0),
                yRot,
                Direction.Axis.Y
            )
        }
        val onFloor = face == AttachFace.FLOOR
        // Floor and ceiling share this path: the ceiling box is raised from 5.6 to 10.4 pixels and
        // the whole offset is turned an extra 180 degrees about Y, which swaps which side the
        // first and second boxes land on.
        return VecHelper.rotateCentered(
            VecHelper.voxelSpace(8.0, if (onFloor) 5.6 else 10.4, 5.0).add(offset, 0.0, 0.0),
            yRot + (if (onFloor) 0.0f else 180.0f),
            Direction.Axis.Y
        )
    }

    override fun rotate(level: LevelAccessor, pos: BlockPos, state: BlockState, ms: PoseStack) {
        val face = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)
        val facing = state.getValue(FaceAttachedHorizontalDirectionalBlock.FACING)
        val yRot = AngleHelper.horizontalAngle(facing)
        // Flipping 180 degrees about X and then about Z equals one 180 degree turn about Y, so a
        // wall box ends up facing back out of the wall.
        if (face == AttachFace.WALL) {
            TransformStack.of(ms)
                .rotateYDegrees(yRot)
                .rotateXDegrees(180.0f)
                .rotateZDegrees(180.0f)
            return
        }
        if (face == AttachFace.FLOOR || face == AttachFace.CEILING) {
            val onFloor = face == AttachFace.FLOOR
            TransformStack.of(ms)
                .rotateYDegrees(yRot + (if (onFloor) 0.0f else 180.0f))
                .rotateXDegrees(if (onFloor) 90.0f else -90.0f)
            return
        }
    }

    override fun shouldRender(level: LevelAccessor, pos: BlockPos, state: BlockState): Boolean {
        return true
    }

    override fun getScale(): Float {
        return 0.4975f
    }
}
