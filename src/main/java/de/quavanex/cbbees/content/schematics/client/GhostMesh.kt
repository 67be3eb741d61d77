package de.quavanex.cbbees.content.schematics.client

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.ByteBufferBuilder
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.MeshData
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexBuffer
import com.mojang.blaze3d.vertex.VertexFormat
import com.mojang.blaze3d.vertex.VertexSorting

import de.quavanex.cbbees.util.ClientSide

import net.createmod.catnip.impl.client.render.ColoringVertexConsumer
import net.createmod.catnip.render.SuperByteBuffer
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.RenderType

import org.joml.Matrix4f
import org.joml.Vector3f

/**
 * One ghost's block quads baked into a static [VertexBuffer], tinted with a single shared alpha and
 * sorted by distance to the camera. The quad order is rebuilt lazily in [drawAll] once the camera
 * has moved far enough from the position it was last sorted for.
 */
@ClientSide
class GhostMesh private constructor(
    private val vertexBuffer: VertexBuffer,
    private val sortState: MeshData.SortState,
    private var sortedFrom: Vector3f,
) : AutoCloseable {

    /**
     * Re-orders the quads by distance to [camera], and only when it moved enough to matter
     * rather than every frame.
     */
    private fun resortFor(camera: Vector3f) {
        if (camera.distanceSquared(sortedFrom) <= RESORT_DISTANCE) return

        val indices = sortState.buildSortedIndexBuffer(sortBytes, VertexSorting.byDistance(camera))
        if (indices != null) {
            vertexBuffer.bind()
            vertexBuffer.uploadIndexBuffer(indices)
        }
        sortedFrom = camera
    }

    override fun close() {
        vertexBuffer.close()
    }

    companion object {
        /**
         * How far (in blocks, squared) the camera must move before the quads are re-sorted.
         */
        private const val RESORT_DISTANCE = 1.0f

        /**
         * Scratch space for re-sorted indices, shared by all meshes.
         */
        private val sortBytes by lazy { ByteBufferBuilder(65536) }

        /**
         * Bakes the quads from [buffers], tinted with [alpha]. [camera] must be the view position in
         * the ghosts' own space (the frame the mesh is drawn in); the quads are ordered against it.
         *
         * Returns null when there is nothing to draw.
         */
        fun build(buffers: Collection<SuperByteBuffer>, alpha: Float, camera: Vector3f): GhostMesh? {
            ByteBufferBuilder(DefaultVertexFormat.BLOCK.getVertexSize() * 4 * 256).use { bytes ->
                val builder = BufferBuilder(bytes, VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK)
                val consumer = ColoringVertexConsumer(builder, 1f, 1f, 1f, alpha)

                // every buffer is already fully transformed, so they all go in under the identity
                val identity = PoseStack()
                buffers.forEach { it.renderInto(identity, consumer) }

                val mesh = builder.build() ?: return null
                val sortState = mesh.sortQuads(bytes, VertexSorting.byDistance(camera)) ?: run {
                    mesh.close()
                    return null
                }

                val vertexBuffer = VertexBuffer(VertexBuffer.Usage.STATIC)
                vertexBuffer.bind()
                vertexBuffer.upload(mesh)
                VertexBuffer.unbind()

                return GhostMesh(vertexBuffer, sortState, camera)
            }
        }

        /**
         * Draws all [meshes] in one pass with one translucent shader setup, under [pose].
         */
        fun drawAll(meshes: List<GhostMesh>, pose: Matrix4f) {
            if (meshes.isEmpty()) return

            val camera = cameraIn(pose)
            val type = RenderType.translucent()
            type.setupRenderState()
            val shader = RenderSystem.getShader()
            if (shader != null) {
                val modelView = Matrix4f(RenderSystem.getModelViewMatrix()).mul(pose)
                shader.setDefaultUniforms(
                    VertexFormat.Mode.QUADS,
                    modelView,
                    RenderSystem.getProjectionMatrix(),
                    Minecraft.getInstance().window,
                )
                shader.CHUNK_OFFSET?.set(0f, 0f, 0f)
                shader.apply()
                meshes.forEach {
                    it.resortFor(camera)
                    it.vertexBuffer.bind()
                    it.vertexBuffer.draw()
                }
                VertexBuffer.unbind()
                shader.clear()
            }
            type.clearRenderState()
        }

        /**
         * The camera in the coordinates the ghosts are drawn in: the origin transformed by the
         * inverse of [pose].
         */
        fun cameraIn(pose: Matrix4f): Vector3f = Matrix4f(pose).invert().transformPosition(Vector3f())
    }
}
