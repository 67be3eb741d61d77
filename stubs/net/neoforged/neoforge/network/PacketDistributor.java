// Stand-in for NeoForge's PacketDistributor: sends payloads between the client and the server of the single-player
// process. The client is Minecraft.getInstance() once it has joined a server player (Minecraft.join); each payload goes
// through its registered stream codec and is handled at once by the other side's registered handler.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    /**
     * From the client to the server it joined: the server handler's context player is the server's player with the
     * client player's id. Fails when the client has not joined a server.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        if (server == null || client.player == null)
            throw new IllegalStateException("No client is joined to a server: call Minecraft.getInstance().join(serverPlayer) first");
        ServerPlayer sender = server.getPlayerList().getPlayer(client.player.getUUID());
        if (sender == null) throw new IllegalStateException("The client's player " + client.player.getUUID() + " is not on the server");
        NetworkRegistry.deliver(PacketFlow.SERVERBOUND, payload, sender, server.registryAccess());
        for (CustomPacketPayload p : payloads) NetworkRegistry.deliver(PacketFlow.SERVERBOUND, p, sender, server.registryAccess());
    }

    /**
     * From the server to [player]'s client. The client handler runs, with the client's player as the context player,
     * when Minecraft.getInstance() has joined as [player]; otherwise [player] has no client here and the payload is only
     * encoded and decoded.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        boolean hasClient = client.player != null && client.player.getUUID().equals(player.getUUID());
        NetworkRegistry.deliver(PacketFlow.CLIENTBOUND, payload, hasClient ? client.player : null, player.server.registryAccess());
        for (CustomPacketPayload p : payloads)
            NetworkRegistry.deliver(PacketFlow.CLIENTBOUND, p, hasClient ? client.player : null, player.server.registryAccess());
    }

    /** From the server to every player on the server the client joined; nothing is sent when no client has joined one. */
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        if (server == null) return;
        for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) sendToPlayer(player, payload, payloads);
    }
}
