// Stand-in for Minecraft's ClipContext: a ray from one point to another and what stops it; every block but air and
// fluids stops it at the edge of its cell.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** True when the ray stops at [state]. */
    boolean stopsAt(BlockState state) { return !state.isAir() && !(state.getBlock() instanceof LiquidBlock); }

    public enum Block { OUTLINE }

    public enum Fluid { NONE }
}
