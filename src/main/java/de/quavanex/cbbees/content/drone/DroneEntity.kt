package de.quavanex.cbbees.content.drone

import java.util.UUID
import kotlin.math.sqrt

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.Heightmap

/**
 * A free-flying drone that follows its owner at a fixed altitude above the ground,
 * offset horizontally by up to [maxRange] blocks.
 */
class DroneEntity(entityType: EntityType<out DroneEntity>, level: Level) : Entity(entityType, level) {

    var ownerId: UUID? = null
    var maxRange: Double = 32.0
    private var offsetX = 0.0
    private var offsetZ = 0.0

    init {
        setNoGravity(true) // The drone hovers; its position is set directly every tick.
        noPhysics = true
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {}

    override fun tick() {
        super.tick()
        if (level().isClientSide) return

        val owner = ownerId?.let { level().getPlayerByUUID(it) }
        if (owner == null) {
            discard() // Owner gone/offline — despawn.
            return
        }

        val targetX = owner.x + offsetX
        val targetZ = owner.z + offsetZ
        val ground = level().getHeight(
            Heightmap.Types.MOTION_BLOCKING, BlockPos.containing(targetX, 0.0, targetZ).x,
            BlockPos.containing(targetX, 0.0, targetZ).z
        )
        val targetY = (ground + ALTITUDE).coerceAtMost(level().maxBuildHeight - 1.0)

        moveTo(targetX, targetY, targetZ, 0.0f, 90.0f) // Straight down camera.
    }

    /** Move the drone horizontally, clamped to [maxRange] from the owner. */
    fun moveBy(dx: Double, dz: Double) {
        offsetX += dx
        offsetZ += dz
        val dist = sqrt(offsetX * offsetX + offsetZ * offsetZ)
        if (dist > maxRange) {
            offsetX = offsetX / dist * maxRange
            offsetZ = offsetZ / dist * maxRange
        }
    }

    override fun lerpTo(x: Double, y: Double, z: Double, yRot: Float, xRot: Float, steps: Int) {}

    override fun readAdditionalSaveData(compound: CompoundTag) {}
    override fun addAdditionalSaveData(compound: CompoundTag) {}

    companion object {
        const val MAX_SPEED = 2.0
        const val ALTITUDE = 25.0
    }
}
