// Stand-in for Create's AllItems: Create's items the mod uses, registered under the "create" namespace.
package com.simibubi.create;

import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.kinetics.belt.item.BeltConnectorItem;
import com.tterrag.registrate.util.entry.ItemEntry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Registers each item in the item registry as the class loads, wrapped in an ItemEntry returning
 * it.
 */
public final class AllItems {
    private AllItems() {}

    public static final ItemEntry<BeltConnectorItem> BELT_CONNECTOR =
            register("belt_connector", new BeltConnectorItem(new Item.Properties()));

    public static final ItemEntry<WrenchItem> WRENCH =
            register("wrench", new WrenchItem(new Item.Properties().stacksTo(1)));

    public static final ItemEntry<Item> ELECTRON_TUBE = register("electron_tube", new Item(new Item.Properties()));
    public static final ItemEntry<Item> BRASS_SHEET = register("brass_sheet", new Item(new Item.Properties()));
    public static final ItemEntry<Item> BRASS_INGOT = register("brass_ingot", new Item(new Item.Properties()));
    public static final ItemEntry<Item> PRECISION_MECHANISM = register("precision_mechanism", new Item(new Item.Properties()));
    /**
     * Goggles are a plain Item here, while Create gives them their own item class.
     */
    public static final ItemEntry<Item> GOGGLES = register("goggles", new Item(new Item.Properties().stacksTo(1)));
    public static final ItemEntry<Item> SCHEMATIC = register("schematic", new Item(new Item.Properties().stacksTo(1)));
    public static final ItemEntry<Item> SCHEMATIC_AND_QUILL = register("schematic_and_quill", new Item(new Item.Properties().stacksTo(1)));

    private static <T extends Item> ItemEntry<T> register(String path, T item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("create", path), item);
        return new ItemEntry<>(() -> item);
    }
}
