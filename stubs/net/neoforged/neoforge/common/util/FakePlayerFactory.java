// Stand-in for NeoForge's FakePlayerFactory: a server player no client plays, one per level and profile.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class FakePlayerFactory {
    private FakePlayerFactory() {}

    private static final Map<List<Object>, ServerPlayer> PLAYERS = new HashMap<>();

    public static ServerPlayer get(ServerLevel level, GameProfile profile) {
        // A plain ServerPlayer here; NeoForge returns a FakePlayer.
        return PLAYERS.computeIfAbsent(List.of(level, profile.getId()), key -> new ServerPlayer(level.getServer(), level, profile));
    }
}
