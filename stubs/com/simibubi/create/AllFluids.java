// Stand-in for Create's AllFluids: Create's honey, as create:honey (source) and create:flowing_honey, in #c:honey.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.RegistryEntry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public final class AllFluids {
    private AllFluids() {}

    /** The flowing form, as Registrate's fluid entries hand out. */
    public static final RegistryEntry<BaseFlowingFluid> HONEY = honey();

    private static RegistryEntry<BaseFlowingFluid> honey() {
        BaseFlowingFluid source = Registry.register(BuiltInRegistries.FLUID, "create:honey", new BaseFlowingFluid.Source());
        BaseFlowingFluid flowing = Registry.register(BuiltInRegistries.FLUID, "create:flowing_honey", new BaseFlowingFluid.Flowing(() -> source));
        Tags.Fluids.HONEY.add(source, flowing);
        return new RegistryEntry<>(() -> flowing);
    }
}
