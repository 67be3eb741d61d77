// Stand-in for Catnip's SchematicLevel: a detached level that holds blocks apart from the level it wraps.
package net.createmod.catnip.levelWrappers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SchematicLevel extends Level {
    private final Level wrapped;
    private final Set<BlockPos> positions = new HashSet<>();

    public SchematicLevel(Level wrapped) {
        super(wrapped.dimension(), true);
        this.wrapped = wrapped;
    }

    @Override
    public HolderLookup.Provider registryAccess() { return wrapped.registryAccess(); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        positions.add(pos.immutable());
        return super.setBlock(pos, state, flags);
    }

    public List<BlockEntity> getBlockEntities() { return blockEntities(); }

    /** The box around every position a block was set at. */
    public net.minecraft.world.level.levelgen.structure.BoundingBox getBounds() {
        return net.minecraft.world.level.levelgen.structure.BoundingBox.encapsulatingPositions(positions)
                .orElse(new net.minecraft.world.level.levelgen.structure.BoundingBox(0, 0, 0, 0, 0, 0));
    }

    /** Every position a block was set at. */
    public Set<BlockPos> getAllPositions() { return positions; }
}
