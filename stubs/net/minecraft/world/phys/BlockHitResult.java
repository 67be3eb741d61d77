// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult: a ray that hit a face of a block, or missed.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    /** A hit on face [direction] of the block at [pos], at the point [location]; [inside] when the ray started in it. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos.immutable();
        this.inside = inside;
    }

    /** A ray that hit nothing; it ended at [location], next to [pos], travelling against [direction]. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    public BlockPos getBlockPos() { return blockPos; }

    /** The face of the block that was hit. */
    public Direction getDirection() { return direction; }

    public boolean isInside() { return inside; }

    @Override
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }

    @Override
    public String toString() {
        return "BlockHitResult{" + getType() + " " + blockPos + " " + direction + " at " + location + "}";
    }
}
