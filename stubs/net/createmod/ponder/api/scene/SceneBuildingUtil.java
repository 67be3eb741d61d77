// Stand-in for Ponder's SceneBuildingUtil: positions, selections and points of a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Hands out new helpers on each call: Grid makes positions, Select fills Selections (fromTo takes
 * every cell between both corners inclusive), and Vectors gives points such as face centres.
 */
public class SceneBuildingUtil {
    public Grid grid() { return new Grid(); }

    public Select select() { return new Select(); }

    public Vectors vector() { return new Vectors(); }

    public static class Grid {
        public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
    }

    public static class Select {
        public Selection position(BlockPos pos) {
            Selection selection = new Selection();
            selection.positions.add(pos);
            return selection;
        }

        public Selection position(int x, int y, int z) { return position(new BlockPos(x, y, z)); }

        public Selection fromTo(BlockPos from, BlockPos to) {
            Selection selection = new Selection();
            BlockPos.betweenClosed(from, to).forEach(selection.positions::add);
            return selection;
        }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return fromTo(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)); }
    }

    public static class Vectors {
        public Vec3 of(double x, double y, double z) { return new Vec3(x, y, z); }

        public Vec3 centerOf(BlockPos pos) { return Vec3.atCenterOf(pos); }

        public Vec3 topOf(BlockPos pos) { return blockSurface(pos, Direction.UP); }

        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return centerOf(pos).add(face.getStepX() * .5, face.getStepY() * .5, face.getStepZ() * .5);
        }
    }
}
