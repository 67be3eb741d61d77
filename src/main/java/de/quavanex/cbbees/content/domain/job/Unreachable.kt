package de.quavanex.cbbees.content.domain.job

import com.simibubi.create.infrastructure.config.AllConfigs
import de.quavanex.cbbees.compat.sable.toWorld
import de.quavanex.cbbees.config.CBBeesConfig
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlockEntity
import de.quavanex.cbbees.content.domain.network.BeeNetwork
import io.netty.buffer.ByteBuf
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.level.levelgen.structure.BoundingBox

/**
 * Surfaces why work is sitting unreachable. The parked batches are grouped into clustered areas (see
 * [group]) — instead of dumping a line per batch, we point at where the unreachable work is, which hive comes
 * closest, how far it falls short, and (for a mechanical hive) how fast to spin.
 *
 * [neededRpm] is null when we only know that work is stuck out of reach, rather than a fix we can suggest.
 */
data class Unreachable(
        val areas: List<BoundingBox>,
        val blocks: Int,
        val shortfall: Int?,
        val neededRpm: Int?,
) {
    /** A human-readable, multi-line explanation. */
    fun describe(): List<Component> = buildList {
        add(
                if (shortfall == null) {
                    Component.translatable("cbbees.unreachable.blocks", blocks)
                            .withStyle(ChatFormatting.RED)
                } else {
                    Component.translatable("cbbees.unreachable.beyond", blocks, shortfall)
                            .withStyle(ChatFormatting.RED)
                },
        )
        if (neededRpm != null) {
            add(Component.translatable("cbbees.unreachable.rpm", neededRpm)
                    .withStyle(ChatFormatting.GRAY))
        } else if (shortfall == null) {
            // No usable hive to measure against.
            add(Component.translatable("cbbees.unreachable.no_hive")
                    .withStyle(ChatFormatting.GRAY))
        }
    }

    companion object {
        /** The most areas shown at once. */
        const val MAX_AREAS = 32

        private val BOX_CODEC: StreamCodec<ByteBuf, BoundingBox> =
                StreamCodec.composite(
                        BlockPos.STREAM_CODEC,
                        { BlockPos(it.minX(), it.minY(), it.minZ()) },
                        BlockPos.STREAM_CODEC,
                        { BlockPos(it.maxX(), it.maxY(), it.maxZ()) },
                        { a: BlockPos, b: BlockPos -> BoundingBox.fromCorners(a, b) },
                )

        // The area list is capped at MAX_AREAS on the wire.
        val STREAM_CODEC: StreamCodec<ByteBuf, Unreachable> =
                StreamCodec.composite(
                        BOX_CODEC.apply(ByteBufCodecs.list(MAX_AREAS)),
                        Unreachable::areas,
                        ByteBufCodecs.VAR_INT,
                        Unreachable::blocks,
                        ByteBufCodecs.optional(ByteBufCodecs.VAR_INT),
                        { java.util.Optional.ofNullable(it.shortfall) },
                        ByteBufCodecs.optional(ByteBufCodecs.VAR_INT),
                        { java.util.Optional.ofNullable(it.neededRpm) },
                        { a: List<BoundingBox>, b: Int, c: java.util.Optional<Int>, d: java.util.Optional<Int> -> Unreachable(a, b, c.orElse(null), d.orElse(null)) },
                )

        /**
         * Cache the grouping per job and rebuild only when `parkedVersion` changes
         * (a batch parked/unparked).
         */
        private val areaCache = WeakHashMap<BeeJob, Pair<Int, List<BoundingBox>>>()

        fun of(job: BeeJob, networks: List<BeeNetwork>): Unreachable? {
            val parked = job.parkedBatches
            if (parked.isEmpty()) return null
            val areas = areaCache[job]
                ?.takeIf { it.first == job.parkedVersion }?.second
                ?: group(parked.map { it.targetPosition })
                    .also { areaCache[job] = job.parkedVersion to it }

            val level = job.level
            // The closest reach to these areas across the job's hives, and that hive.
            val best = networks
                .filter { it.level == level }
                .flatMap { it.hives }
                .map { hive ->
                    // Measure from where the hive is in the world, not from the block it was built on.
                    val reference = level.toWorld(hive.pos)
                    hive to neededRange(reference.x, reference.z, areas)
                }
                .minByOrNull { (_, needed) -> needed }
            val shortfall = best?.let { (hive, needed) -> (needed - hive.workRange.toInt()).coerceAtLeast(0) }

            // A mechanical hive can be spun up; for anything else we can only say it is too far.
            val neededRpm =
                best?.let { (hive, needed) ->
                    (hive as? MechanicalBeehiveBlockEntity)?.let {
                        rpmFor(needed)
                    }
                }
            return Unreachable(areas, parked.size, shortfall, neededRpm)
        }

        /**
         * Bucket the positions into square cells, doubling the cell size until at most [MAX_AREAS] cells are
         * occupied or the cell reaches [LAST_CELL].
         *
         * Touching cells are then joined, otherwise a long line of adjacent batches would show as a row of
         * identical boxes instead of one frame.
         */
        private fun group(positions: List<BlockPos>): List<BoundingBox> {
            var cell = FIRST_CELL
            var cells: Map<Pair<Int, Int>, List<BlockPos>>
            while (true) {
                cells = positions.groupBy { Math.floorDiv(it.x, cell) to Math.floorDiv(it.z, cell) }
                if (cells.size <= MAX_AREAS || cell >= LAST_CELL) break
                cell *= 2
            }
            val boxes = cells.values.mapNotNull { BoundingBox.encapsulatingPositions(it).orElse(null) }
            return mergeTouching(boxes).take(MAX_AREAS)
        }

        /** Joins boxes that overlap or touch, repeating until nothing changes. */
        private fun mergeTouching(boxes: List<BoundingBox>): List<BoundingBox> {
            val merged = boxes.toMutableList()
            var joined: Boolean
            do {
                joined = false
                outer@ for (i in 0 until merged.size) {
                    for (j in i + 1 until merged.size) {
                        if (touches(merged[i], merged[j])) {
                            merged[i] = union(merged[i], merged[j])
                            merged.removeAt(j)
                            joined = true
                            break@outer
                        }
                    }
                }
            } while (joined)
            return merged
        }

        private fun touches(a: BoundingBox, b: BoundingBox): Boolean =
            a.minX() <= b.maxX() + 1 && b.minX() <= a.maxX() + 1 &&
                a.minY() <= b.maxY() + 1 && b.minY() <= a.maxY() + 1 &&
                a.minZ() <= b.maxZ() + 1 && b.minZ() <= a.maxZ() + 1

        private fun union(a: BoundingBox, b: BoundingBox): BoundingBox =
            BoundingBox(
                minOf(a.minX(), b.minX()), minOf(a.minY(), b.minY()), minOf(a.minZ(), b.minZ()),
                maxOf(a.maxX(), b.maxX()), maxOf(a.maxY(), b.maxY()), maxOf(a.maxZ(), b.maxZ()),
            )

        private const val FIRST_CELL = 16
        private const val LAST_CELL = 4096

        /** The reach needed to cover every area: the largest horizontal distance to a box corner. */
        private fun neededRange(x: Double, z: Double, areas: List<BoundingBox>): Int {
            return areas.maxOf { box ->
                val dx = max(abs(box.minX() + 0.5 - x), abs(box.maxX() + 0.5 - x))
                val dz = max(abs(box.minZ() + 0.5 - z), abs(box.maxZ() + 0.5 - z))
                ceil(max(dx, dz)).toInt()
            }
        }

        /** The RPM needed to reach [range], or null if it exceeds Create's maximum rotation speed. */
        private fun rpmFor(range: Int): Int? {
            val required =
                ceil(
                        (range - CBBeesConfig.hiveBaseRange.get()).toDouble() /
                            CBBeesConfig.hiveRangePerRpm.get(),
                    )
                    .toInt()
                    .coerceAtLeast(1)
            return if (required <= AllConfigs.server().kinetics.maxRotationSpeed.get()) required
            else null
        }
    }
}
