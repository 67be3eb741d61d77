// Stand-in for Minecraft's ClipContext: a ray from one point to another and what stops it; every block but air and
// fluids (for COLLIDER, every one that has collision) stops it at the edge of its cell.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** True when the ray stops at [state] at [pos]; a COLLIDER ray only at blocks entities bump into. */
    boolean stopsAt(BlockState state, BlockGetter level, net.minecraft.core.BlockPos pos) {
        return !state.isAir() && !(state.getBlock() instanceof LiquidBlock) && (block == Block.OUTLINE || !state.getCollisionShape(level, pos).isEmpty());
    }

    public enum Block { OUTLINE, COLLIDER }

    public enum Fluid { NONE }
}
