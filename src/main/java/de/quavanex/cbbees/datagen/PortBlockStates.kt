/*
 * Generates a multipart blockstate for a port block from existing hand-made models. Each pairing
 * of attach face and horizontal facing gets one base part per value of the given mode property and
 * one bulb part per PortState. Each part shares that pairing's rotation and is conditioned on it
 * plus its own property. Any block state therefore matches exactly one base part and one bulb
 * part, which are layered together.
 */
package de.quavanex.cbbees.datagen

import com.tterrag.registrate.providers.DataGenContext
import com.tterrag.registrate.providers.RegistrateBlockstateProvider
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.content.logistics.ports.PortState
import net.minecraft.core.Direction
import net.minecraft.util.StringRepresentable
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.state.properties.AttachFace
import net.minecraft.world.level.block.state.properties.EnumProperty
import net.neoforged.neoforge.client.model.generators.ModelFile

object PortBlockStates {

    fun <T : Block, E> generate(
        context: DataGenContext<Block, T>,
        provider: RegistrateBlockstateProvider,
        modeProperty: EnumProperty<E>,
    ) where E : Enum<E>, E : StringRepresentable {
        val builder = provider.getMultipartBuilder(context.get())

        for (attachFace in AttachFace.entries) {
            for (facing in Direction.Plane.HORIZONTAL) {
                // The X tilt depends only on the attach face (floor, wall or ceiling) and uses
                // PortBlock's own mapping.
                val rotationX = PortBlock.modelRotationX(attachFace)
                // Horizontal degrees, e.g. SOUTH gives 0, WEST 90, NORTH 180, EAST 270.
                val rotationY = facing.toYRot().toInt()

                // The mode condition keeps base parts mutually exclusive, so only the model for
                // the current mode renders.
                for (mode in modeProperty.possibleValues) {
                    builder.part()
                        .modelFile(generateModel(provider, context, "base_" + mode.serializedName))
                        .rotationX(rotationX)
                        .rotationY(rotationY)
                        .addModel()
                        .condition(FaceAttachedHorizontalDirectionalBlock.FACE, attachFace)
                        .condition(FaceAttachedHorizontalDirectionalBlock.FACING, facing)
                        .condition(modeProperty, mode)
                        .end()
                }

                // Bulb parts ignore the mode, so every bulb state can combine with every base
                // mode.
                for (state in PortState.entries) {
                    builder.part()
                        .modelFile(generateModel(provider, context, "bulb_" + state.serializedName))
                        .rotationX(rotationX)
                        .rotationY(rotationY)
                        .addModel()
                        .condition(FaceAttachedHorizontalDirectionalBlock.FACE, attachFace)
                        .condition(FaceAttachedHorizontalDirectionalBlock.FACING, facing)
                        .condition(PortBlock.PORT_STATE, state)
                        .end()
                }
            }
        }
    }

    /**
     * Points at an existing model such as block/<block name>/bulb_<state> rather than generating
     * one.
     */
    private fun <T : Block> generateModel(
        provider: RegistrateBlockstateProvider,
        context: DataGenContext<Block, T>,
        name: String,
    ): ModelFile.ExistingModelFile =
        provider.models().getExistingFile(provider.modLoc("block/${context.name}/$name"))
}
