// Stand-in for Create's BlockEntityBehaviour: a reusable piece of logic and data attached to a SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class BlockEntityBehaviour {
    public SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) {
        this.blockEntity = be;
    }

    /** The key this behaviour is filed under in its block entity; one behaviour per type. */
    public abstract BehaviourType<?> getType();

    /** Called on the block entity's first tick, once it is in its level. */
    public void initialize() {}

    public void tick() {}

    /** Called every {@code lazyTickRate} ticks of the block entity. */
    public void lazyTick() {}

    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}

    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}

    /** Called when the block entity is removed from its level (chunk unload or block removal). */
    public void unload() {}

    /** Called when the block is broken or replaced by another block. */
    public void destroy() {}

    public BlockPos getPos() { return blockEntity.getBlockPos(); }

    public Level getWorld() { return blockEntity.getLevel(); }
}
