// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf: a FriendlyByteBuf that also carries the registries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.HolderLookup;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final HolderLookup.Provider registries;

    /** A buffer holding a copy of [source]'s readable bytes, for payloads that look registry entries up. */
    public RegistryFriendlyByteBuf(ByteBuf source, HolderLookup.Provider registries) {
        super(source);
        this.registries = registries;
    }

    public HolderLookup.Provider registryAccess() { return registries; }
}
