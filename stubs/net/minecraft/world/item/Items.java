// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item TORCH = block(Blocks.TORCH);
    public static final Item DANDELION = block(Blocks.DANDELION);
    public static final Item POPPY = block(Blocks.POPPY);
    public static final Item OAK_SLAB = block(Blocks.OAK_SLAB);
    public static final Item BONE_MEAL = item("bone_meal", new Item(new Item.Properties()));
    public static final Item SUGAR = item("sugar", new Item(new Item.Properties()));
    public static final Item HONEYCOMB = item("honeycomb", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = item("glass_bottle", new Item(new Item.Properties()));
    /**
     * No crafting remainder is given to the honey bottle or the water bucket here; in Minecraft
     * they leave a glass bottle and a bucket.
     */
    public static final Item HONEY_BOTTLE = item("honey_bottle", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BUCKET = item("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = item("water_bucket", new Item(new Item.Properties().stacksTo(1)));

    public static final Item WHEAT = item("wheat", new Item(new Item.Properties()));
    public static final Item REDSTONE = item("redstone", new Item(new Item.Properties()));
    public static final Item CHEST = block(Blocks.CHEST);

    static {
        // This tag is filled in code here, while Minecraft fills item tags from data packs, where
        // flowers holds many more items.
        ItemTags.FLOWERS.add(DANDELION, POPPY);
    }

    private static Item block(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
