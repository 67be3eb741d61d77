// Stand-in for Create's AllBlockEntityTypes: the block entity types of Create's blocks the mod uses.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    private AllBlockEntityTypes() {}

    public static final BlockEntityType<BeltBlockEntity> BELT = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "belt"),
            new BlockEntityType<>((pos, state) -> new BeltBlockEntity(AllBlockEntityTypes.BELT, pos, state),
                    Set.of(AllBlocks.BELT.get())));
}
