/*
 * Defines a port block that counts a side as having storage only when a block fluid handler
 * capability is found there. It pairs itself with DockPortBlockEntity through the entity class and
 * registered type it reports to PortBlock.
 */
package de.quavanex.cbbees.content.logistics.dock

import com.mojang.serialization.MapCodec
import de.quavanex.cbbees.content.logistics.ports.PortBlock
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.neoforge.capabilities.Capabilities

class DockPortBlock(properties: BlockBehaviour.Properties) : PortBlock<DockPortBlockEntity>(properties) {
    companion object {
        /**
         * Built from the properties-only constructor, so the codec carries nothing beyond the
         * block properties.
         */
        val CODEC: MapCodec<DockPortBlock> = FaceAttachedHorizontalDirectionalBlock.simpleCodec(::DockPortBlock)
    }

    override fun codec(): MapCodec<DockPortBlock> = CODEC


    /**
     * The lookup uses the position and side exactly as given. Any non-null fluid handler counts as
     * storage, even one that is empty.
     */
    override fun hasStorage(level: Level, pos: BlockPos, side: Direction): Boolean {
        val fluidHandler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side)

        return fluidHandler != null
    }


    override fun getBlockEntityClass(): Class<DockPortBlockEntity> = DockPortBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out DockPortBlockEntity?> =
        AllBlockEntityTypes.DOCK_PORT.get()
}
