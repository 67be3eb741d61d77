// Stand-in for Refined Storage's ControllerBlockEntity: the controller's node, here holding the whole network.
package com.refinedmods.refinedstorage.common.controller;

import com.refinedmods.refinedstorage.api.network.impl.NetworkImpl;
import com.refinedmods.refinedstorage.common.content.Blocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ControllerBlockEntity extends BlockEntity {
    /**
     * Owned by this entity alone; Refined Storage's networks span all connected nodes.
     */
    private final NetworkImpl network = new NetworkImpl();

    public ControllerBlockEntity(BlockPos pos, BlockState state) { super(Blocks.CONTROLLER_TYPE, pos, state); }

    public NetworkImpl getNetwork() { return network; }
}
