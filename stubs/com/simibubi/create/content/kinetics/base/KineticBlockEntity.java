// Stand-in for Create's KineticBlockEntity: a smart block entity that turns at a speed (rpm). Here the speed comes
// only from setSpeed: no rotation propagates through shafts or gears.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    private float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    @Override
    public void tick() {
        super.tick();
        if (level.isClientSide) tickAudio();
    }

    /** Plays the working sounds; runs on the client only. */
    public void tickAudio() {}

    public float getSpeed() { return speed; }

    /** Sets the speed and calls onSpeedChanged when it changed. */
    public void setSpeed(float speed) {
        float previousSpeed = this.speed;
        this.speed = speed;
        if (previousSpeed != speed) onSpeedChanged(previousSpeed);
    }

    public void onSpeedChanged(float previousSpeed) {}

    /** Called when the block entity leaves its level. */
    public void invalidate() {}

    @Override
    public void remove() { invalidate(); }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putFloat("Speed", speed);
        super.write(tag, registries, clientPacket);
    }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        speed = tag.getFloat("Speed");
        super.read(tag, registries, clientPacket);
    }

    @Override
    public boolean addToGoggleTooltip(java.util.List<net.minecraft.network.chat.Component> tooltip, boolean isPlayerSneaking) {
        return false;
    }
}
