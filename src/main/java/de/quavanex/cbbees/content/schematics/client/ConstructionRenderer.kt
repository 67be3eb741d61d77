/*
 * Draws the player's construction jobs as ghosts and finds which job a view ray hits. The job list
 * is rebuilt from the latest sync snapshot on every read. `meshes` caches one built mesh per job
 * id. On each frame after translucent blocks, meshes of vanished jobs are closed first, then
 * missing meshes are built lazily and all are drawn together.
 */
package de.quavanex.cbbees.content.schematics.client

import com.simibubi.create.foundation.utility.CreatePaths
import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.content.domain.job.ClientJobInfo
import de.quavanex.cbbees.content.domain.job.JobType
import de.quavanex.cbbees.mixin.StructureTemplateAccessor
import de.quavanex.cbbees.network.HiveJobsSyncPacket
import de.quavanex.cbbees.util.ClientSide
import java.nio.file.Files
import java.util.UUID
import net.createmod.catnip.render.CachedBuffers
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.NbtAccounter
import net.minecraft.nbt.NbtIo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import org.joml.Vector3f

/**
 * The player's running construction jobs, from the snapshot `HiveJobsSyncPacket` brings: each is drawn as
 * a see-through ghost of its schematic (from the player's schematics folder) at its place, and can be
 * looked at.
 */
@ClientSide
object ConstructionRenderer {
    private const val GHOST_ALPHA = .4f

    /**
     * A null entry does not stop getOrPut from calling ghost again, so a failed build is retried
     * each frame.
     */
    private val meshes = HashMap<UUID, GhostMesh?>()

    private val jobs: List<ClientJobInfo>
        get() = HiveJobsSyncPacket.clientSnapshot?.jobs.orEmpty().filter { it.jobType == JobType.Construction }

    /**
     * Looks only in the current snapshot, so a job that has left it gives null.
     */
    fun getJobInfo(jobId: UUID): ClientJobInfo? = jobs.firstOrNull { it.jobId == jobId }

    /** The job whose box the ray from [eye] along [look] meets first within [range], and how far along. */
    fun findJobAtRayWithDist(eye: Vec3, look: Vec3, range: Double): Pair<UUID, Double>? = jobs.mapNotNull { job ->
        val box = job.bounds ?: return@mapNotNull null
        // Example: eye (0,0,0), look (1,0,0), range 10, and a box spanning x 3..5 give a hit at x
        // 3, distance 3.
        AABB.of(box).clip(eye, eye.add(look.scale(range))).map { job.jobId to it.distanceTo(eye) }.orElse(null)
    }.minByOrNull { it.second }

    @SubscribeEvent
    @JvmStatic
    fun onRenderLevel(event: RenderLevelStageEvent) {
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return
        val live = jobs.filter { it.schematicPlacement != null }.associateBy { it.jobId }
        // Runs before the config check, so meshes of finished or unplaced jobs are still closed
        // while ghosts are hidden.
        meshes.keys.filter { it !in live }.forEach { meshes.remove(it)?.close() }
        if (!CBBeesClientConfig.showConstructionGhosts.get()) return
        val pose = event.poseStack.last().pose()
        // The camera vector is read only when a mesh is missing, from that frame's pose.
        GhostMesh.drawAll(live.values.mapNotNull { job -> meshes.getOrPut(job.jobId) { ghost(job, GhostMesh.cameraIn(pose)) } }, pose)
    }

    private fun ghost(job: ClientJobInfo, camera: Vector3f): GhostMesh? {
        val placement = job.schematicPlacement ?: return null
        val level = Minecraft.getInstance().level ?: return null
        val file = CreatePaths.SCHEMATICS_DIR.resolve(placement.file)
        // A schematic missing from the local folder yields no mesh rather than an error.
        if (!Files.isRegularFile(file)) return null
        val template = StructureTemplate()
        template.load(level.holderLookup(Registries.BLOCK), NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()))
        // Only the first palette is drawn and air is skipped. A block at (1,0,2) with placement
        // (100,64,-5) lands at (101,64,-3).
        val buffers = (template as StructureTemplateAccessor).`cbbees$getPalettes`().first().blocks()
            .filter { !it.state().isAir }
            .map { CachedBuffers.block(it.state()).translate(it.pos().offset(placement.pos)) }
        return GhostMesh.build(buffers, GHOST_ALPHA, camera)
    }
}
