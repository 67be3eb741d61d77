// Stand-in for NeoForge's net.neoforged.neoforge.event.server.ServerAboutToStartEvent: posted on the game bus as the server starts or stops.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) { super(server); }
}
