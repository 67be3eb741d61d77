/*
 * Port block for LogisticPortBlockEntity. It counts as having storage wherever PortStorages finds
 * one for the position and side, so it can sit on any item storage that lookup knows.
 */
package de.quavanex.cbbees.content.logistics.ports

import com.mojang.serialization.MapCodec
import de.quavanex.cbbees.content.logistics.storage.PortStorages
import de.quavanex.cbbees.registry.AllBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour

/** The Logistics Port block: a port on any item storage. */
class LogisticsPortBlock(properties: BlockBehaviour.Properties) : PortBlock<LogisticPortBlockEntity>(properties) {
    companion object {
        /**
         * simpleCodec rebuilds the block from its properties alone; codec() returns this one
         * shared instance.
         */
        val CODEC: MapCodec<LogisticsPortBlock> = FaceAttachedHorizontalDirectionalBlock.simpleCodec(::LogisticsPortBlock)
    }

    override fun codec(): MapCodec<LogisticsPortBlock> = CODEC

    /**
     * A null result from PortStorages.find means no storage at that position and side.
     */
    override fun hasStorage(level: Level, pos: BlockPos, side: Direction): Boolean = PortStorages.find(level, pos, side) != null

    override fun getBlockEntityClass(): Class<LogisticPortBlockEntity> = LogisticPortBlockEntity::class.java

    override fun getBlockEntityType(): BlockEntityType<out LogisticPortBlockEntity> = AllBlockEntityTypes.LOGISTICS_PORT.get()
}
