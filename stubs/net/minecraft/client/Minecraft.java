// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, joined to the single-player server's level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    /** The GUI size screens are opened at, in scaled pixels (a 1280x720 window at GUI scale 3). */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    /** The open screen, or null in game. */
    public Screen screen;
    public final Font font = new Font();
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() { return INSTANCE; }

    /** The server this client joined in {@link #join}, or null. */
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public boolean hasSingleplayerServer() { return singleplayerServer != null; }

    /** Replaces the open screen: the old one is told it was removed, the new one is initialised at the GUI size. */
    public void setScreen(Screen newScreen) {
        Screen old = screen;
        screen = newScreen;
        if (old != null && old != newScreen) old.removed();
        if (newScreen != null) {
            newScreen.added();
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Joins the level of [serverPlayer] as that player. */
    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.serverLevel());
        player = new LocalPlayer(level, serverPlayer.getGameProfile());
        player.setPos(serverPlayer.position());
        singleplayerServer = serverPlayer.server;
    }

    /** Closes the open screen and leaves the level. */
    public void leave() {
        setScreen(null);
        singleplayerServer = null;
        level = null;
        player = null;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
