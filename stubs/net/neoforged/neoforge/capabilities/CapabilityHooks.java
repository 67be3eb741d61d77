// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.CapabilityHooks: the capabilities NeoForge gives vanilla
// blocks itself. The stand-in mod loader calls it with the first RegisterCapabilitiesEvent, before any mod's listeners.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.ChestBlockEntity;

public final class CapabilityHooks {
    private CapabilityHooks() {}

    public static void registerVanillaProviders(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ChestBlockEntity.TYPE, (chest, side) -> chest.getItemHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, net.minecraft.world.level.block.entity.HopperBlockEntity.TYPE,
                (hopper, side) -> hopper.getItemHandler());
    }
}
