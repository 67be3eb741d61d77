// Stand-in for Create's AllBlockEntityTypes: the block entity types of Create's blocks the mod uses.
package com.simibubi.create;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.logistics.crate.CreativeCrateBlockEntity;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class AllBlockEntityTypes {
    private AllBlockEntityTypes() {}

    /**
     * Create declares these as Registrate BlockEntityEntry fields; here each is a plain
     * BlockEntityType registered straight into the built-in registry when the class loads.
     */
    public static final BlockEntityType<BeltBlockEntity> BELT = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "belt"),
            new BlockEntityType<>((pos, state) -> new BeltBlockEntity(AllBlockEntityTypes.BELT, pos, state),
                    Set.of(AllBlocks.BELT.get())));

    public static final BlockEntityType<FluidTankBlockEntity> FLUID_TANK = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "fluid_tank"),
            new BlockEntityType<>((pos, state) -> new FluidTankBlockEntity(AllBlockEntityTypes.FLUID_TANK, pos, state),
                    Set.of(AllBlocks.FLUID_TANK.get())));
    public static final BlockEntityType<CreativeCrateBlockEntity> CREATIVE_CRATE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("create", "creative_crate"),
            new BlockEntityType<>((pos, state) -> new CreativeCrateBlockEntity(AllBlockEntityTypes.CREATIVE_CRATE, pos, state),
                    Set.of(AllBlocks.CREATIVE_CRATE.get())));

    /** Create's RegisterCapabilitiesEvent listener: the capabilities of Create's block entities. */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        FluidTankBlockEntity.registerCapabilities(event);
        CreativeCrateBlockEntity.registerCapabilities(event);
    }
}
