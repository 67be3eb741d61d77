// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's view of the level, read from the server's.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /**
     * Block states, block entities, entities and game time are read straight from the server's
     * level here; Minecraft's client level keeps its own copy that the server sends.
     */
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true);
        this.source = source;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return source.getBlockState(pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return source.getBlockEntity(pos); }

    @Override
    public net.minecraft.world.entity.Entity getEntity(int id) { return source.getEntity(id); }

    @Override
    public long getGameTime() { return source.getGameTime(); }

    @Override
    public HolderLookup.Provider registryAccess() { return source.registryAccess(); }
}
