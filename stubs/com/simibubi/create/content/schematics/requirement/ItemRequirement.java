// Stand-in for Create's ItemRequirement: the items a schematic block needs to be built.
package com.simibubi.create.content.schematics.requirement;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ItemRequirement {
    public static final ItemRequirement NONE = new ItemRequirement(ItemUseType.CONSUME, List.of());
    /** What a block that cannot be built from items needs. */
    public static final ItemRequirement INVALID = new ItemRequirement(ItemUseType.CONSUME, List.of());

    private final List<StackRequirement> requiredItems;

    public ItemRequirement(ItemUseType usage, List<ItemStack> items) {
        List<StackRequirement> list = new ArrayList<>();
        for (ItemStack stack : items) list.add(new StackRequirement(stack, usage));
        this.requiredItems = List.copyOf(list);
    }

    public List<StackRequirement> getRequiredItems() { return requiredItems; }

    public boolean isEmpty() { return requiredItems.isEmpty(); }

    public boolean isInvalid() { return this == INVALID; }

    /**
     * What building [state] takes: nothing for air and fluids; what a requirement registered for the block says; for a belt segment a belt connector on its START
     * segment and a shaft on every segment that holds one (START, END and PULLEY); otherwise one of the block's
     * item, or INVALID when the block has no item.
     */
    public static ItemRequirement of(BlockState state, BlockEntity be) {
        Block block = state.getBlock();
        if (state.isAir() || block instanceof LiquidBlock) return NONE;
        var registered = com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries.BLOCKS.get(block);
        if (registered != null) return registered.getRequiredItems(state, be);
        if (block instanceof BeltBlock) {
            BeltPart part = state.getValue(BeltBlock.PART);
            List<ItemStack> items = new ArrayList<>();
            if (part == BeltPart.START) items.add(AllItems.BELT_CONNECTOR.asStack());
            if (part != BeltPart.MIDDLE) items.add(new ItemStack(AllBlocks.SHAFT.get()));
            return new ItemRequirement(ItemUseType.CONSUME, items);
        }
        Item item = block.asItem();
        if (item == Items.AIR) return INVALID;
        return new ItemRequirement(ItemUseType.CONSUME, List.of(new ItemStack(item)));
    }

    /** Whether an item is used up or only worn down. */
    public enum ItemUseType {
        CONSUME, DAMAGE
    }

    /** One item stack a block needs, and how it is used. */
    public static class StackRequirement {
        public final ItemStack stack;
        public final ItemUseType usage;

        public StackRequirement(ItemStack stack, ItemUseType usage) {
            this.stack = stack;
            this.usage = usage;
        }
    }
}
