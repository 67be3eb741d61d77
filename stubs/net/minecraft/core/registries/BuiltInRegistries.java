// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the game's static registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("air");
    /** Every registry below, under its registry key's id. */
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Block> BLOCK = registry(new MappedRegistry<>(Registries.BLOCK, AIR));
    public static final Registry<Item> ITEM = registry(new MappedRegistry<>(Registries.ITEM, AIR));
    public static final Registry<Fluid> FLUID =
            registry(new MappedRegistry<>(Registries.FLUID, ResourceLocation.withDefaultNamespace("empty")));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE =
            registry(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE, null));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE =
            registry(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE, null));
    /**
     * Entity types have no default id here, so an unknown id gives null. Minecraft's entity type
     * registry falls back to the pig instead.
     */
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = registry(new MappedRegistry<>(Registries.ENTITY_TYPE, null));
    public static final Registry<RecipeType<?>> RECIPE_TYPE = registry(new MappedRegistry<>(Registries.RECIPE_TYPE, null));
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER =
            registry(new MappedRegistry<>(Registries.RECIPE_SERIALIZER, null));

    private static <T> Registry<T> registry(Registry<T> registry) {
        Registry.register(REGISTRY, registry.key().location(), registry);
        return registry;
    }
}
