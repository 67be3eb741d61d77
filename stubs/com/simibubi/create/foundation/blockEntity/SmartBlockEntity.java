// Stand-in for Create's SmartBlockEntity: a block entity made of behaviours that it ticks, saves and loads.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized;
    private boolean removedOnce;
    private int lazyTickCounter;
    protected int lazyTickRate = 10;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Runs before the subclass's own field initialisers: subclasses may only store the behaviours here.
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        for (BlockEntityBehaviour behaviour : list) {
            if (behaviour != null) behaviours.put(behaviour.getType(), behaviour);
        }
    }

    /** Adds this block entity's behaviours; called from the constructor. */
    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
        return (T) behaviours.get(type);
    }

    /** This block entity's behaviours, in the order they were added. */
    public Collection<BlockEntityBehaviour> getAllBehaviours() {
        return behaviours.values();
    }

    public void setLazyTickRate(int slowTickRate) {
        this.lazyTickRate = slowTickRate;
        this.lazyTickCounter = slowTickRate;
    }

    /** Called by the block's ticker (see IBE.getTicker) once per level tick. */
    public void tick() {
        if (!initialized && hasLevel()) {
            initialize();
            initialized = true;
        }
        if (--lazyTickCounter <= 0) {
            lazyTickCounter = lazyTickRate;
            lazyTick();
        }
        for (BlockEntityBehaviour behaviour : new ArrayList<>(behaviours.values())) behaviour.tick();
    }

    /** Runs on the first tick in a level: initialises every behaviour. */
    public void initialize() {
        for (BlockEntityBehaviour behaviour : new ArrayList<>(behaviours.values())) behaviour.initialize();
    }

    /** Runs every {@link #lazyTickRate} ticks (the first time on the first tick). */
    public void lazyTick() {
        for (BlockEntityBehaviour behaviour : new ArrayList<>(behaviours.values())) behaviour.lazyTick();
    }

    /** Loads this block entity; {@code clientPacket} is true for client sync data. */
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        for (BlockEntityBehaviour behaviour : behaviours.values()) behaviour.read(tag, registries, clientPacket);
    }

    /** Saves this block entity; {@code clientPacket} is true for client sync data. */
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        for (BlockEntityBehaviour behaviour : behaviours.values()) behaviour.write(tag, registries, clientPacket);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        read(tag, registries, false);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        write(tag, registries, false);
    }

    /**
     * Sends this block entity's data to clients. The stand-in has no client sync (the client level
     * reads the server level's block entities), so this only marks the block entity changed.
     */
    public void sendData() {
        setChanged();
    }

    /** Marks the block entity changed and syncs it to clients. */
    public void notifyUpdate() {
        setChanged();
        sendData();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (removedOnce) return;
        removedOnce = true;
        remove();
        for (BlockEntityBehaviour behaviour : new ArrayList<>(behaviours.values())) behaviour.unload();
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        removedOnce = false;
    }

    /** Called once when the block entity leaves its level (chunk unload or block removal). */
    public void remove() {}

    /** Called when the block is broken or replaced by another block; requires the block to call IBE.onRemove. */
    public void destroy() {
        for (BlockEntityBehaviour behaviour : new ArrayList<>(behaviours.values())) behaviour.destroy();
    }
}
