/*
 * An action that takes the belt's items from the bee and then calls Create's
 * BeltConnectorItem.createBelts between pos and end. RemoveBlockAction builds one through of when
 * a belt segment is removed, so the undo lays the whole belt again instead of a single segment.
 * changedPositions walks the straight line between the two ends, and save and load round-trip the
 * ends and items through NBT.
 */
package de.quavanex.cbbees.content.domain.action.impl

import com.simibubi.create.content.kinetics.belt.item.BeltConnectorItem
import com.simibubi.create.content.schematics.requirement.ItemRequirement
import de.quavanex.cbbees.content.bee.server.BeeWorker
import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.action.ItemConsumingAction
import de.quavanex.cbbees.content.domain.history.BlockSnapshot
import de.quavanex.cbbees.content.upgrades.BeeContext
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.nbt.Tag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * Lays a whole belt from [pos], its first segment, to [end] with the belt connector and shafts in
 * [requiredItems]. Every segment of a removed belt is undone by this one action.
 */
class PlaceBeltAction(
    override val pos: BlockPos,
    val end: BlockPos,
    override val requiredItems: List<ItemStack>,
) : BeeAction, ItemConsumingAction {

    override fun execute(level: Level, worker: BeeWorker, context: BeeContext): Boolean {
        // Either every required item is taken or none is, so a bee short of items leaves the world
        // unchanged.
        if (!consumeItems(worker)) return false
        BeltConnectorItem.createBelts(level, pos, end)
        return true
    }

    /**
     * Undoing a placed belt restores only the snapshot given for pos.
     */
    override fun inversion(pos: BlockPos, before: BlockSnapshot): BeeAction = before.restoreAt(pos)

    override fun changedPositions(level: Level): Collection<BlockPos> {
        // A unit step per axis: from (0,64,0) to (3,64,0) the step is (1,0,0) and the walk gives
        // four cells, x = 0 to 3.
        val step = BlockPos(Integer.signum(end.x - pos.x), Integer.signum(end.y - pos.y), Integer.signum(end.z - pos.z))
        // Includes both ends; the walk stops only on reaching end, so end must lie on the stepped
        // line from pos.
        return generateSequence(pos) { if (it == end) null else it.offset(step) }.toList()
    }

    fun save(registries: HolderLookup.Provider): CompoundTag = CompoundTag().apply {
        put("Start", NbtUtils.writeBlockPos(pos))
        put("End", NbtUtils.writeBlockPos(end))
        // Items are saved with save, not saveOptional.
        put("RequiredItems", ListTag().also { list -> requiredItems.forEach { list.add(it.save(registries)) } })
    }

    companion object {
        /** The action laying the belt that stands on [chain] now. */
        fun of(level: Level, chain: List<BlockPos>): PlaceBeltAction {
            // Sums the requirements of every segment, so this must run while the belt still
            // stands, before it is removed.
            val items = chain.flatMap { ItemRequirement.of(level.getBlockState(it), level.getBlockEntity(it)).requiredItems }
                .map { it.stack.copy() }
            // The chain's first and last positions become the belt's ends, in the order
            // getBeltChain returns them.
            return PlaceBeltAction(chain.first(), chain.last(), items)
        }

        fun load(tag: CompoundTag, registries: HolderLookup.Provider): PlaceBeltAction {
            val items = tag.getList("RequiredItems", Tag.TAG_COMPOUND)
                .mapNotNull { ItemStack.parse(registries, it).orElse(null) }
            return PlaceBeltAction(
                NbtUtils.readBlockPos(tag, "Start").orElseThrow(),
                NbtUtils.readBlockPos(tag, "End").orElseThrow(),
                items,
            )
        }
    }
}
