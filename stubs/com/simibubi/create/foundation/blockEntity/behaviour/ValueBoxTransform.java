// Stand-in for Create's ValueBoxTransform: where on a block a behaviour's value slot (filter, scroll value) sits and
// how it faces.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
    /** The slot's centre, in block units from the block's lower corner. */
    public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);

    /** Turns [ms] (already moved to the slot) so that the slot faces out of the block. */
    public abstract void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms);

    public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) { return true; }

    /** The slot's size relative to a full block face. */
    public float getScale() { return 0.5f; }

    /** One of two slots side by side; subclasses place the first and the second. */
    public abstract static class Dual extends ValueBoxTransform {
        protected final boolean first;

        public Dual(boolean first) {
            this.first = first;
        }

        public boolean isFirst() { return first; }
    }
}
