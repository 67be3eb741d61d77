// Stand-in for AE2's ImportBusPart: an import bus with its upgrade cards; it saves them ("upgrades") and its grid node
// ("gn") with the cable bus.
package appeng.parts.automation;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;
import appeng.api.upgrades.IUpgradeInventory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ImportBusPart implements IPart {
    private final IPartItem<?> item;
    private final List<ItemStack> cards = new ArrayList<>();
    private final IUpgradeInventory upgrades = new IUpgradeInventory() {
        @Override
        public ItemStack addItems(ItemStack stack) {
            cards.add(stack.copy());
            // Every stack is taken whole with nothing left over; AE2's upgrade inventory has
            // limited slots and refuses cards the bus cannot use.
            return ItemStack.EMPTY;
        }

        @Override
        public boolean isEmpty() { return cards.isEmpty(); }
    };

    public ImportBusPart(IPartItem<?> item) { this.item = item; }

    @Override
    public IPartItem<?> getPartItem() { return item; }

    public IUpgradeInventory getUpgrades() { return upgrades; }

    @Override
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        cards.forEach(card -> list.add(card.save(registries)));
        data.put("upgrades", list);
        data.put("gn", new CompoundTag());
    }

    @Override
    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
        cards.clear();
        ListTag list = data.getList("upgrades", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) ItemStack.parse(registries, list.getCompound(i)).ifPresent(cards::add);
    }
}
