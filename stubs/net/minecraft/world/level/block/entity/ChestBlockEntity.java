// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity: a chest's 27 slots, saved as "Items".
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ChestBlockEntity extends BlockEntity {
    public static final int SLOTS = 27;
    /**
     * The chest's block entity type, minecraft:chest. Minecraft keeps it as BlockEntityType.CHEST; the stand-in keeps
     * it here so that BlockEntityType needs no list of vanilla types.
     */
    public static final BlockEntityType<ChestBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "chest",
            new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST)));

    /**
     * The chest's slots. Minecraft's chest is a Container that NeoForge wraps in an item handler; the stand-in's chest
     * holds the item handler itself.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
    };

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(TYPE, pos, state);
    }

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The chest's slots, as NeoForge's item handler capability offers them from every side. */
    public IItemHandler getItemHandler() { return items; }

    public int getContainerSize() { return SLOTS; }

    public ItemStack getItem(int slot) { return items.getStackInSlot(slot); }

    public void setItem(int slot, ItemStack stack) { items.setStackInSlot(slot, stack); }

    /** Reads "Items": a list of {Slot: byte, id, count, components}, one for each slot that is not empty. */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        for (int slot = 0; slot < SLOTS; slot++) items.setStackInSlot(slot, ItemStack.EMPTY);
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            if (slot < SLOTS) items.setStackInSlot(slot, ItemStack.parse(registries, entry).orElse(ItemStack.EMPTY));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (int slot = 0; slot < SLOTS; slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            CompoundTag entry = (CompoundTag) stack.save(registries);
            entry.putByte("Slot", (byte) slot);
            list.add(entry);
        }
        tag.put("Items", list);
    }
}
