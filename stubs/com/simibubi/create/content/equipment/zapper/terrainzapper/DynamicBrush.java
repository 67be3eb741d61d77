// Stand-in for Create's DynamicBrush: flood-fills the blocks connected to the target within a range.
// param0 is the range, param1 0 allows diagonal steps, param2 0 joins any solid block instead of the target's kind.
// In surface mode only blocks whose aimed face is open are joined.
package com.simibubi.create.content.equipment.zapper.terrainzapper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class DynamicBrush extends Brush {
    private final boolean surface;

    public DynamicBrush(boolean surface) {
        this.surface = surface;
    }

    @Override
    public List<BlockPos> getIncludedPositions() { return List.of(BlockPos.ZERO); }

    @Override
    public void addToGlobalPositions(LevelAccessor level, BlockPos targetPos, Direction targetFace,
                                     List<BlockPos> affectedPositions, TerrainTools usedTool) {
        BlockState origin = level.getBlockState(targetPos);
        if (TerrainTools.isReplaceable(origin)) return;
        boolean diagonals = param1 == 0;
        boolean fuzzy = param2 == 0;
        List<BlockPos> steps = new ArrayList<>();
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    if (Math.abs(x) + Math.abs(y) + Math.abs(z) == 1 || diagonals && (x | y | z) != 0)
                        steps.add(new BlockPos(x, y, z));
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(targetPos);
        visited.add(targetPos);
        while (!frontier.isEmpty()) {
            BlockPos pos = frontier.poll();
            affectedPositions.add(pos);
            for (BlockPos step : steps) {
                BlockPos next = pos.offset(step);
                if (!visited.add(next) || !next.closerThan(targetPos, param0 + 0.5)) continue;
                BlockState state = level.getBlockState(next);
                if (TerrainTools.isReplaceable(state) || !fuzzy && state.getBlock() != origin.getBlock()) continue;
                if (surface && !TerrainTools.isReplaceable(level.getBlockState(next.relative(targetFace)))) continue;
                frontier.add(next);
            }
        }
    }
}
