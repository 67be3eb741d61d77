package de.quavanex.cbbees.content.domain.task

import de.quavanex.cbbees.content.domain.action.BeeAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceBlockAction
import de.quavanex.cbbees.content.domain.action.impl.PlaceFluidAction
import de.quavanex.cbbees.content.domain.job.BeeJob
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.fluids.FluidStack

/** One action of a [job], such as placing or removing a block; [priority] orders tasks within a batch. */
class BeeTask(val action: BeeAction, val job: BeeJob, val priority: Int = 0) {
    /** The batch that carries this task, once it is in one. */
    var batch: TaskBatch? = null
        internal set

    var status: TaskStatus = TaskStatus.PENDING
        set(value) {
            val old = field
            field = value
            if (old != value) job.onTaskStatusChanged(this, old)
        }

    /** Marks the task's action done. */
    fun complete() {
        status = TaskStatus.COMPLETED
    }

    companion object {
        /** A task placing [state] at [pos] with [items], and [nbt] as its block entity data. */
        fun place(
            pos: BlockPos,
            state: BlockState,
            items: List<ItemStack>,
            priority: Int = 0,
            nbt: CompoundTag? = null,
            job: BeeJob,
        ): BeeTask = BeeTask(PlaceBlockAction(pos, state, nbt, items), job, priority)

        /** A task placing a source of [fluid] at [pos]. */
        fun placeFluid(pos: BlockPos, fluid: FluidStack, job: BeeJob): BeeTask = BeeTask(PlaceFluidAction(pos, fluid), job)
    }
}
