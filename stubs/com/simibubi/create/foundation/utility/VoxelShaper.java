// Stand-in for Create's VoxelShaper: one block shape turned to face each direction.
package com.simibubi.create.foundation.utility;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VoxelShaper {
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    /** The shape turned to face [direction]. */
    public VoxelShape get(Direction direction) { return shapes.get(direction); }

    /**
     * [shape] as drawn facing [facing], turned about the block's centre to face each of the six directions: up and
     * down by a half turn about the X axis, the sides by a quarter turn down towards south and then about the Y axis.
     */
    public static VoxelShaper forDirectional(VoxelShape shape, Direction facing) {
        VoxelShaper shaper = new VoxelShaper();
        int[][] toUp = transpose(fromUp(facing));
        for (Direction direction : Direction.values()) {
            shaper.shapes.put(direction, rotate(shape, multiply(fromUp(direction), toUp)));
        }
        return shaper;
    }

    /** The rotation (a matrix of -1, 0 and 1) that turns up into [direction]. */
    private static int[][] fromUp(Direction direction) {
        if (direction == Direction.UP) return new int[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        // Half a turn about X: up to down.
        if (direction == Direction.DOWN) return new int[][] {{1, 0, 0}, {0, -1, 0}, {0, 0, -1}};
        // A quarter turn about X takes up to south; a turn about Y then takes south to [direction].
        int[][] upToSouth = {{1, 0, 0}, {0, 0, -1}, {0, 1, 0}};
        Vec3i n = direction.getNormal();
        // South (0, 0, 1) goes to (n.x, 0, n.z): cos = n.z, sin = -n.x for a turn of x' = x cos - z sin, z' = x sin + z cos.
        int cos = n.getZ();
        int sin = -n.getX();
        int[][] aboutY = {{cos, 0, -sin}, {0, 1, 0}, {sin, 0, cos}};
        return multiply(aboutY, upToSouth);
    }

    private static VoxelShape rotate(VoxelShape shape, int[][] m) {
        List<AABB> boxes = shape.toAabbs();
        if (boxes.isEmpty()) return Shapes.empty();
        VoxelShape out = null;
        for (AABB box : boxes) {
            double[] a = turn(m, box.minX, box.minY, box.minZ);
            double[] b = turn(m, box.maxX, box.maxY, box.maxZ);
            VoxelShape turned = Shapes.box(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.min(a[2], b[2]),
                    Math.max(a[0], b[0]), Math.max(a[1], b[1]), Math.max(a[2], b[2]));
            out = out == null ? turned : Shapes.or(out, turned);
        }
        return out;
    }

    /** Turns the point (x, y, z), in block units, by [m] about the block's centre. */
    private static double[] turn(int[][] m, double x, double y, double z) {
        double[] p = {x - 0.5, y - 0.5, z - 0.5};
        double[] out = new double[3];
        for (int row = 0; row < 3; row++) {
            out[row] = m[row][0] * p[0] + m[row][1] * p[1] + m[row][2] * p[2] + 0.5;
        }
        return out;
    }

    private static int[][] multiply(int[][] a, int[][] b) {
        int[][] out = new int[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) out[i][j] += a[i][k] * b[k][j];
            }
        }
        return out;
    }

    private static int[][] transpose(int[][] m) {
        int[][] out = new int[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) out[i][j] = m[j][i];
        }
        return out;
    }
}
