/*
 * Wraps Ponder scene calls into reusable visual cues: a growing outline around a block range and
 * short particle bursts above a block. Each call appends steps to the caller's scene in call
 * order, and highlight also idles the scene by one tick.
 */
package de.quavanex.cbbees.ponder

import com.simibubi.create.foundation.ponder.CreateSceneBuilder
import net.createmod.ponder.api.PonderPalette
import net.createmod.ponder.api.scene.SceneBuildingUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

object PonderEffects {

    fun highlight(
        scene: CreateSceneBuilder,
        color: PonderPalette,
        from: BlockPos,
        to: BlockPos = from,
        ticks: Int = 60,
    ) {
        val box = AABB(Vec3.atLowerCornerOf(from), Vec3.atLowerCornerOf(to).add(1.0, 1.0, 1.0))
        // A 0.1-wide core box, shrunk by 0.45 per side, is shown for one tick under the key from,
        // so the next outline with the same key animates outward from it.
        scene.overlay().chaseBoundingBoxOutline(color, from, box.deflate(0.45), 1)
        scene.idle(1)
        scene.overlay().chaseBoundingBoxOutline(color, from, box.inflate(0.0625 / 2), ticks)
    }

    fun sparkle(scene: CreateSceneBuilder, util: SceneBuildingUtil, pos: BlockPos) {
        scene.effects().emitParticles(
            util.vector().centerOf(pos).add(0.0, 0.6, 0.0),
            scene.effects().simpleParticleEmitter(ParticleTypes.HAPPY_VILLAGER, Vec3(0.0, 0.05, 0.0)),
            4f, 3,
        )
    }

    fun splash(scene: CreateSceneBuilder, util: SceneBuildingUtil, pos: BlockPos) {
        scene.effects().emitParticles(
            util.vector().centerOf(pos).add(0.0, 0.9, 0.0),
            scene.effects().simpleParticleEmitter(ParticleTypes.SPLASH, Vec3(0.0, 0.05, 0.0)),
            4f, 3,
        )
    }

    /**
     * The bursts differ only in particle type and height above the block centre: 0.6 for sparkle,
     * 0.9 for splash and 0.7 for signal.
     */
    fun signal(scene: CreateSceneBuilder, util: SceneBuildingUtil, pos: BlockPos) {
        scene.effects().emitParticles(
            util.vector().centerOf(pos).add(0.0, 0.7, 0.0),
            scene.effects().simpleParticleEmitter(ParticleTypes.WAX_ON, Vec3(0.0, 0.05, 0.0)),
            4f, 3,
        )
    }
}
