// Stand-in for Create's MaterialChecklist: counts of the items a build requires and of those gathered for it.
package com.simibubi.create.content.schematics.cannon;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import net.minecraft.world.item.Item;

public class MaterialChecklist {
    public final Object2IntMap<Item> required = new Object2IntOpenHashMap<>();
    public final Object2IntMap<Item> gathered = new Object2IntOpenHashMap<>();

    public MaterialChecklist() {}

    /** How many of [item] the build requires (0 when none). */
    public int getRequiredAmount(Item item) { return required.getInt(item); }
}
