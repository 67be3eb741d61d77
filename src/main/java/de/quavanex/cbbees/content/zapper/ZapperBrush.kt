/*
 * Turns a player's look direction into a block hit, then turns that hit and the held stack's
 * settings into a BrushShot. Call raycast first and pass its non-null result to aim. Aim reads
 * three data components from the stack, builds a ShapeAim from the hit and the player's facing,
 * and lets the chosen shape produce the covered positions.
 */
package de.quavanex.cbbees.content.zapper

import com.simibubi.create.content.equipment.zapper.terrainzapper.PlacementOptions
import com.simibubi.create.content.equipment.zapper.terrainzapper.TerrainTools
import de.quavanex.cbbees.content.zapper.shape.ShapeAim
import de.quavanex.cbbees.content.zapper.shape.ZapperShapes
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

object ZapperBrush {

    const val RANGE = 128

    fun raycast(player: Player): BlockHitResult? {
        val eye = player.eyePosition
        // The ray ends 128 blocks out along the look vector, starting from the eyes.
        val end = eye.add(player.lookAngle.scale(RANGE.toDouble()))
        // OUTLINE tests against block outline shapes, and Fluid.NONE lets the ray pass through
        // fluids.
        val hit = player.level().clip(
            ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player),
        )
        // A miss comes back as a result of type MISS, not as null, so it is turned into null here.
        return hit.takeUnless { it.type == HitResult.Type.MISS }
    }

    // The target math for one click: turn where the player aimed into every cell the shape covers, then
    // pick the tool it paints with. Null when the held stack has no shape settings.
    fun aim(stack: ItemStack, level: Level, player: Player, hit: BlockHitResult): BrushShot? {
        val settings = stack.get(AllDataComponents.ZAPPER_SHAPE.get()) ?: return null
        val shape = ZapperShapes.byId(settings.shape)
        // A stack without Create's placement or tool component falls back to Merged placement and
        // the Fill tool.
        val placement = stack.getOrDefault(
            com.simibubi.create.AllDataComponents.SHAPER_PLACEMENT_OPTIONS,
            PlacementOptions.Merged,
        )
        val tool = stack.getOrDefault(com.simibubi.create.AllDataComponents.SHAPER_TOOL, TerrainTools.Fill)

        val clicked = hit.blockPos
        val face = hit.direction
        val aim = ShapeAim(clicked, face, player.direction, placement, tool)
        val placed = shape.place(level, aim, settings)
        // The stored tool is whatever shape.redirect returns for the stack's tool, which can
        // differ from the tool the stack holds.
        return BrushShot(placed.origin, placed.positions.toMutableList(), face, shape.redirect(tool))
    }
}
