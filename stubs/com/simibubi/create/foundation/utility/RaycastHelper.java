// Stand-in for Create's RaycastHelper: rays from the player's eyes, to the first block, or cell by cell to the first
// cell a test accepts.
package com.simibubi.create.foundation.utility;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class RaycastHelper {
    private RaycastHelper() {}

    /** The cell a ray stopped at and the face it entered, or a miss (null pos). */
    public record PredicateTraceResult(BlockPos pos, Direction facing) {
        public boolean missed() { return pos == null; }

        public Direction getFacing() { return facing; }
    }

    public static BlockHitResult rayTraceRange(Level level, Player player, double range) {
        Vec3 eye = player.getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(range)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    public static PredicateTraceResult rayTraceUntil(Player player, double range, Predicate<BlockPos> predicate) {
        Vec3 eye = player.getEyePosition();
        return rayTraceUntil(eye, eye.add(player.getLookAngle().scale(range)), predicate);
    }

    /** The face a ray moving up or down each axis enters a cell through. */
    private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};

    /** Walks the cells from [start] to [end] in order until [predicate] accepts one. */
    public static PredicateTraceResult rayTraceUntil(Vec3 start, Vec3 end, Predicate<BlockPos> predicate) {
        double[] from = {start.x, start.y, start.z}, delta = {end.x - start.x, end.y - start.y, end.z - start.z};
        int[] cell = {(int) Math.floor(from[0]), (int) Math.floor(from[1]), (int) Math.floor(from[2])};
        double[] next = new double[3], step = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = delta[a] == 0 ? Double.MAX_VALUE : Math.abs(1 / delta[a]);
            next[a] = delta[a] > 0 ? (cell[a] + 1 - from[a]) * step[a] : delta[a] < 0 ? (from[a] - cell[a]) * step[a] : Double.MAX_VALUE;
        }
        Direction face = null;
        for (double t = 0; t <= 1; ) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (predicate.test(pos)) return new PredicateTraceResult(pos, face);
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += step[a];
            cell[a] += delta[a] > 0 ? 1 : -1;
            face = FACES[a][delta[a] > 0 ? 0 : 1];
        }
        return new PredicateTraceResult(null, null);
    }
}
