/*
 * Drives a two-corner block selection on the client. onRightClick fills the corners of
 * AreaSelection from the target that tick computes. onScroll either changes the free-aim range or
 * moves one face of a finished box, and tick refreshes the target, the face under the cursor and
 * the outline. The selector keeps only selectedFace itself, while corners, target and range are
 * shared through AreaSelection, so tick must run before scrolling can pick a face.
 */
package de.quavanex.cbbees.content.planner.client

import com.mojang.blaze3d.platform.InputConstants
import com.simibubi.create.AllSoundEvents
import com.simibubi.create.AllSpecialTextures
import com.simibubi.create.foundation.utility.RaycastHelper

import de.quavanex.cbbees.content.drone.client.DroneAim
import de.quavanex.cbbees.registry.AllKeys

import net.createmod.catnip.animation.AnimationTickHolder
import net.createmod.catnip.math.VecHelper
import net.createmod.catnip.outliner.Outliner
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Shared 3D selection engine for area tools.
 *
 * Right-clicking a block marks a first corner; a second right click completes the cuboid.
 * While the free-aim key is held, the target is a point at a scrollable range in front of
 * the player instead of the looked-at block; once both corners are set, scrolling with that
 * key held moves the face under the cursor.
 *
 * The active selection lives in [AreaSelection] and is discarded when the player leaves its
 * level. Shift + right-click aborts.
 */
object AreaSelector {
    /**
     * Identity key for the Outliner, so each tick's chaseAABB updates one outline instead of
     * adding another.
     */
    private val outlineSlot = Any()

    /**
     * Face of the finished box under the cursor. tick recomputes it and onScroll reads it; it is
     * null when no face is hit or the selection is incomplete.
     */
    private var selectedFace: Direction? = null

    /**
     * Returns false, leaving the scroll unconsumed, only when the free-aim key is up; otherwise
     * the event is consumed even when nothing changes.
     */
    fun onScroll(delta: Double): Boolean {
        if (!isFreeAimDown()) return false
        if (AreaSelection.secondPos == null) {
            // Before the second corner exists, scrolling adjusts the free-aim distance. toInt
            // truncates, so a delta of 0.5 leaves the range unchanged, and 3.0 at range 99 clamps
            // to 100.
            AreaSelection.range = Mth.clamp(AreaSelection.range + delta.toInt(), 1, 100)
        } else {
            val face = selectedFace ?: return true
            val firstPos = AreaSelection.firstPos ?: return true
            val secondPos = AreaSelection.secondPos ?: return true
            // The box spans the lower corners of both blocks, so a one-block selection has size 0
            // on each axis.
            var bb = AABB(Vec3.atLowerCornerOf(firstPos), Vec3.atLowerCornerOf(secondPos))
            val camera = Minecraft.getInstance().gameRenderer.mainCamera.position
            // Scrolling is inverted while the camera sits inside the selection
            val scroll = if (bb.contains(camera)) -delta else delta
            // Rounding away from zero makes any nonzero delta move the face at least one block,
            // e.g. 0.3 becomes 1 and -0.3 becomes -1.
            val i = if (scroll > 0) ceil(scroll).toInt() else floor(scroll).toInt()
            val x = face.normal.x * i
            val y = face.normal.y * i
            val z = face.normal.z * i
            val axisDirection = face.axisDirection
            // Positive scroll pulls the chosen face inward and negative scroll pushes it out. For
            // EAST with i = 1, maxX drops by 1. For WEST with i = 1, the box shifts +1 and maxX is
            // restored, so only minX rises by 1.
            if (axisDirection == Direction.AxisDirection.NEGATIVE)
                bb = bb.move(-x.toDouble(), -y.toDouble(), -z.toDouble())
            // For a positive face, max() keeps each max coordinate from falling below its min, so
            // that face cannot cross its opposite.
            bb = AABB(
                bb.minX, bb.minY, bb.minZ,
                max(bb.maxX - x * axisDirection.step, bb.minX),
                max(bb.maxY - y * axisDirection.step, bb.minY),
                max(bb.maxZ - z * axisDirection.step, bb.minZ)
            )
            // Writing the min and max corners back reorders the selection, so after a scroll
            // firstPos is the lower corner.
            AreaSelection.firstPos = BlockPos.containing(bb.minX, bb.minY, bb.minZ)
            AreaSelection.secondPos = BlockPos.containing(bb.maxX, bb.maxY, bb.maxZ)
            val player = Minecraft.getInstance().player
            if (player != null) {
                player.displayClientMessage(
                    Component.translatable(
                        "cbbees.area.dimensions",
                        (bb.xsize + 1).toInt(), (bb.ysize + 1).toInt(), (bb.zsize + 1).toInt(),
                    ), true
                )
            }
        }
        return true
    }

    /**
     * Returns false only when there is no player; every other click is consumed.
     */
    fun onRightClick(): Boolean {
        val player = Minecraft.getInstance().player ?: return false
        // A sneak-click aborts. The sound plays only if a first corner existed, but discard shows
        // the abort message either way.
        if (player.isShiftKeyDown) {
            if (AreaSelection.firstPos != null)
                player.level()
                    .playSound(
                        player, player.blockPosition(),
                        SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 0.75f, 1f
                    )
            discard()
            return true
        }
        // A finished box ignores further clicks here; AreaTool decides when to run it.
        if (AreaSelection.secondPos != null) return true
        val target = AreaSelection.selectedPos
        if (target == null) {
            player.displayClientMessage(Component.translatable("cbbees.area.no_target"), true)
            return true
        }
        AllSoundEvents.CLIPBOARD_CHECKMARK
            .play(player.level(), player, target, 0.5f, 1f)
        // The first click sets firstPos. The second sets secondPos, which freezes the target
        // because tick stops updating selectedPos.
        if (AreaSelection.firstPos != null) {
            AreaSelection.secondPos = target
        } else {
            AreaSelection.firstPos = target
            player.displayClientMessage(Component.translatable("cbbees.area.first_pos"), true)
        }
        return true
    }

    /**
     * Clears the shared selection and tells the player, if one exists.
     */
    fun discard() {
        AreaSelection.discard()
        val player = Minecraft.getInstance().player
        if (player != null)
            player.displayClientMessage(Component.translatable("cbbees.area.abort"), true)
    }

    /** Ticked by the owning tool while it's active. */
    fun tick(color: Int) {
        val player = Minecraft.getInstance().player ?: return
        val level = player.level()
        // Runs first so that a selection from another level is dropped before anything below reads
        // it.
        AreaSelection.discardIfLeft(level)

        // The target follows the aim only until the box is complete.
        if (AreaSelection.secondPos == null) {
            val droneAim = DroneAim.current(isFreeAimDown(), AreaSelection.range)
            // Target priority is a DroneAim target first. Next, with free aim, comes the block
            // range blocks along the look vector from the eye, interpolated by partial ticks.
            // Otherwise the looked-at block is used.
            AreaSelection.selectedPos = if (droneAim != null) droneAim.target else if (isFreeAimDown()) {
                val pos = player.getEyePosition(AnimationTickHolder.getPartialTicks())
                BlockPos.containing(pos.add(player.lookAngle.scale(AreaSelection.range.toDouble())))
            } else {
                targetedBlock()
            }
        }

        selectedFace = null
        val firstPos = AreaSelection.firstPos
        val secondPos = AreaSelection.secondPos
        if (firstPos != null && secondPos != null) {
            // expandTowards by 1 makes the box cover the whole upper corner block. inflate(0.45)
            // widens each side so that block centres just inside count; both apply only to face
            // picking.
            val bb = AABB(Vec3.atLowerCornerOf(firstPos), Vec3.atLowerCornerOf(secondPos))
                .expandTowards(1.0, 1.0, 1.0)
                .inflate(0.45)
            val inside = bb.contains(Minecraft.getInstance().gameRenderer.mainCamera.position)
            // The trace runs up to 70 blocks and stops at the first block whose centre crosses the
            // box boundary. From outside that is the first block inside the box; from inside it is
            // the first block outside.
            val result = RaycastHelper.rayTraceUntil(player, 70.0) { pos ->
                inside xor bb.contains(VecHelper.getCenterOf(pos))
            }
            // From inside, the hit face points away from the box, so it is flipped to name the box
            // face being looked at.
            selectedFace = if (result.missed()) null else if (inside) result.facing.opposite else result.facing
        }

        // With no box there is nothing to outline, and selectedFace keeps the value set above.
        val box = AreaSelection.getSelectionBox() ?: return
        Outliner.getInstance()
            .chaseAABB(outlineSlot, box)
            .colored(color)
            .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
            .lineWidth(1f / 16)
            .highlightFace(selectedFace)
    }

    /**
     * Returns the block the player looks at within 75 blocks, or null if the ray hits no block.
     */
    private fun targetedBlock(): BlockPos? {
        val player = Minecraft.getInstance().player ?: return null
        val trace = RaycastHelper.rayTraceRange(player.level(), player, 75.0)
        if (trace != null && trace.type == HitResult.Type.BLOCK) {
            val replaceable = player.level().getBlockState(trace.blockPos)
                .canBeReplaced(
                    BlockPlaceContext(UseOnContext(player, InteractionHand.MAIN_HAND, trace))
                )
            // Hitting the top or bottom of a non-replaceable block selects its neighbour on that
            // side. Replaceable blocks and side faces select the hit block itself.
            return if (trace.direction.axis.isVertical && !replaceable)
                trace.blockPos.relative(trace.direction)
            else trace.blockPos
        }
        return null
    }

    /**
     * Reads the raw key state from the window on each call rather than the key mapping's press
     * events.
     */
    private fun isFreeAimDown(): Boolean {
        val window = Minecraft.getInstance().window ?: return false
        return InputConstants.isKeyDown(window.window, AllKeys.FREE_AIM.key.value)
    }
}
