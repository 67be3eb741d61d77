// Stand-in for NeoForge's IPayloadContext: what a payload handler knows about the packet it handles.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server the player who sent the packet; on the client the client's own player. */
    Player player();

    /** Which way the packet came. */
    PacketFlow flow();

    /** Runs [task] on the receiving side's main thread; the stand-in is single-threaded, so it runs now. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends [payload] back the way the handled packet came from. */
    void reply(CustomPacketPayload payload);
}
