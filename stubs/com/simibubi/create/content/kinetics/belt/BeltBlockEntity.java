// Stand-in for Create's BeltBlockEntity: the data of one belt segment (its controller, place in the belt and casing).
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Position data only; Create's segment also holds items, a dye colour and a speed.
 */
public class BeltBlockEntity extends BlockEntity {
    /** The position of the belt's first segment. */
    public BlockPos controller;
    /** How many segments the belt has. */
    public int beltLength;
    /** This segment's place in the belt, 0 at the controller. */
    public int index;
    public CasingType casing = CasingType.NONE;

    public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        controller = worldPosition;
        beltLength = 1;
    }

    /** Encases (or uncovers) this segment, keeping the block state's CASING flag in step. */
    public void setCasingType(CasingType type) {
        casing = type;
        BlockState state = getBlockState();
        boolean encased = type != CasingType.NONE;
        if (state.hasProperty(BeltBlock.CASING) && state.getValue(BeltBlock.CASING) != encased) {
            BlockState newState = state.setValue(BeltBlock.CASING, encased);
            if (level != null) level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            else setBlockState(newState);
        }
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Controller", NbtUtils.writeBlockPos(controller));
        tag.putInt("Length", beltLength);
        tag.putInt("Index", index);
        tag.putString("Casing", casing.name());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        controller = NbtUtils.readBlockPos(tag, "Controller").orElse(worldPosition);
        beltLength = tag.contains("Length") ? tag.getInt("Length") : 1;
        index = tag.getInt("Index");
        casing = CasingType.NONE;
        for (CasingType type : CasingType.values()) {
            if (type.name().equals(tag.getString("Casing"))) casing = type;
        }
    }

    public enum CasingType {
        NONE, ANDESITE, BRASS
    }
}
