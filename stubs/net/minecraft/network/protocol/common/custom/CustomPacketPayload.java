// Stand-in for Minecraft's CustomPacketPayload: a mod's packet, known on the wire by its type's id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    /** The type this payload is registered and sent as. */
    Type<? extends CustomPacketPayload> type();

    /** A payload type: the id its registration and its packets share. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
