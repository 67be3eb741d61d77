// Stand-in for Create's MaterialChecklist: counts of the items a build requires and of those gathered for it.
package com.simibubi.create.content.schematics.cannon;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import net.minecraft.world.item.Item;

public class MaterialChecklist {
    public final Object2IntMap<Item> required = new Object2IntOpenHashMap<>();
    public final Object2IntMap<Item> gathered = new Object2IntOpenHashMap<>();

    public MaterialChecklist() {}

    /** A clipboard listing, for each item still missing, how many and which. */
    public net.minecraft.world.item.ItemStack createWrittenClipboard() {
        java.util.List<String> lines = new java.util.ArrayList<>();
        required.forEach((item, count) -> {
            int missing = count - gathered.getInt(item);
            if (missing > 0) lines.add(missing + " " + item.getDescription().getString());
        });
        net.minecraft.world.item.ItemStack clipboard = com.simibubi.create.AllBlocks.CLIPBOARD.asStack();
        clipboard.set(com.simibubi.create.AllDataComponents.CLIPBOARD_PAGES, lines);
        return clipboard;
    }

    /** How many of [item] the build requires (0 when none). */
    public int getRequiredAmount(Item item) { return required.getInt(item); }
}
