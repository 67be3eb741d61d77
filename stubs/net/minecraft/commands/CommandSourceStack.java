// Stand-in for Minecraft's CommandSourceStack: who runs a command (here always a player) and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final net.minecraft.world.entity.player.Player player;

    /** A command of [player]'s, on the server, or with no [server] on the player's client (NeoForge's client commands). */
    public CommandSourceStack(MinecraftServer server, net.minecraft.world.entity.player.Player player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return (ServerPlayer) player; }

    public MinecraftServer getServer() { return server; }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { player.sendSystemMessage(message.get()); }

    public void sendFailure(Component message) { player.sendSystemMessage(message); }

    public boolean hasPermission(int level) { return true; }
}
