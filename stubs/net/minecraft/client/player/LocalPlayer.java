// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player on this client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** As the server's player with this id plays, in single player. */
    @Override
    public boolean isCreative() {
        // Always false without a single-player server, unlike Minecraft.
        var server = net.minecraft.client.Minecraft.getInstance().getSingleplayerServer();
        var self = server == null ? null : server.getPlayerList().getPlayer(getUUID());
        return self != null && self.isCreative();
    }
}
