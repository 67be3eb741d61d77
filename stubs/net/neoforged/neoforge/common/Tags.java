// Stand-in for NeoForge's net.neoforged.neoforge.common.Tags: the common ("c") tags the mod uses.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

/**
 * Only these two common tags exist here; NeoForge's Tags declares many more.
 */
public final class Tags {
    private Tags() {}

    public static final class Items {
        private Items() {}

        public static final TagKey<Item> STRIPPED_WOODS =
                TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "stripped_woods"));
    }

    public static final class Fluids {
        private Fluids() {}

        /** Create's honey adds itself (AllFluids). */
        public static final TagKey<Fluid> HONEY = TagKey.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath("c", "honey"));
    }
}
