// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Carries out this player's clicks on blocks. */
    public final ServerPlayerGameMode gameMode;
    private boolean creative;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public boolean isCreative() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    public boolean setGameMode(net.minecraft.world.level.GameType mode) {
        creative = mode == net.minecraft.world.level.GameType.CREATIVE;
        return true;
    }

    /** Whether the player may use command blocks and the like: the single-player host is an operator. */
    public boolean canUseGameMasterBlocks() { return creative; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this); }
}
