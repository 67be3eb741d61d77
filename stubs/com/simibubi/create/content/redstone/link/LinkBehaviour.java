// Stand-in for Create's LinkBehaviour: the two frequency slots that pair linked blocks, like a redstone link's.
package com.simibubi.create.content.redstone.link;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class LinkBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<LinkBehaviour> TYPE = new BehaviourType<>();
    private ItemStack frequencyFirst = ItemStack.EMPTY;
    private ItemStack frequencyLast = ItemStack.EMPTY;

    private LinkBehaviour(SmartBlockEntity be) {
        super(be);
    }

    /** A link with its two frequency [slots]; the stand-in carries no redstone signal, so [signalCallback] is never called. */
    public static LinkBehaviour receiver(SmartBlockEntity be, Pair<ValueBoxTransform, ValueBoxTransform> slots,
                                         Consumer<Integer> signalCallback) {
        return new LinkBehaviour(be);
    }

    /** Sets the item in the first or the last frequency slot. */
    public void setFrequency(boolean first, ItemStack stack) {
        if (first) frequencyFirst = stack.copyWithCount(1);
        else frequencyLast = stack.copyWithCount(1);
        blockEntity.setChanged();
    }

    /** The two frequency items; links with the same items are paired. */
    public List<ItemStack> getFrequencyItems() { return List.of(frequencyFirst, frequencyLast); }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        frequencyFirst = ItemStack.parseOptional(registries, tag.getCompound("FrequencyFirst"));
        frequencyLast = ItemStack.parseOptional(registries, tag.getCompound("FrequencyLast"));
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.put("FrequencyFirst", frequencyFirst.saveOptional(registries));
        tag.put("FrequencyLast", frequencyLast.saveOptional(registries));
    }

    @Override
    public BehaviourType<?> getType() { return TYPE; }
}
