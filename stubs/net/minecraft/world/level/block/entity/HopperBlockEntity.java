// Stand-in for Minecraft's HopperBlockEntity: five slots; every 8 ticks the hopper moves one item from its first filled
// slot into the block below, through that block's item handler (from above).
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class HopperBlockEntity extends BlockEntity {
    public static final BlockEntityType<HopperBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "hopper",
            new BlockEntityType<>(HopperBlockEntity::new, Set.of(Blocks.HOPPER)));

    private final ItemStackHandler items = new ItemStackHandler(5);
    private int cooldown;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    public IItemHandler getItemHandler() { return items; }

    public void tick() {
        if (--cooldown > 0) return;
        cooldown = 8;
        // Only pushes down into the block below, never pulls items in from above, and ignores
        // redstone; Minecraft's hopper pushes toward the side it faces, pulls items in, and stops
        // when powered.
        IItemHandler below = getLevel().getCapability(Capabilities.ItemHandler.BLOCK, getBlockPos().below(), Direction.UP);
        if (below == null) return;
        for (int slot = 0; slot < items.getSlots(); slot++) {
            ItemStack one = items.extractItem(slot, 1, true);
            if (one.isEmpty()) continue;
            for (int target = 0; target < below.getSlots(); target++) {
                if (!below.insertItem(target, one, false).isEmpty()) continue;
                items.extractItem(slot, 1, false);
                return;
            }
        }
    }
}
