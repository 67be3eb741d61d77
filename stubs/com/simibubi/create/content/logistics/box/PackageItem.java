// Stand-in for Create's PackageItem: a cardboard package (create:cardboard_package) holding items.
package com.simibubi.create.content.logistics.box;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PackageItem extends Item {
    public static final PackageItem CARDBOARD = Registry.register(BuiltInRegistries.ITEM, "create:cardboard_package", new PackageItem(new Properties().stacksTo(1)));
    /** The items a package holds. */
    public static final DataComponentType<List<ItemStack>> CONTENTS = DataComponentType.<List<ItemStack>>builder().build();

    public PackageItem(Properties properties) { super(properties); }

    public static ItemStack containing(List<ItemStack> stacks) {
        // This stub always makes the one cardboard package, while Create's own containing picks
        // one of several package styles at random.
        ItemStack box = new ItemStack(CARDBOARD);
        box.set(CONTENTS, stacks.stream().map(ItemStack::copy).toList());
        return box;
    }
}
