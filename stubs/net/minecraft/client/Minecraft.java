// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, joined to the single-player server's level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import org.lwjgl.glfw.GLFW;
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
    public final Options options = new Options();
    public final net.minecraft.client.renderer.GameRenderer gameRenderer = new net.minecraft.client.renderer.GameRenderer();
    public final com.mojang.blaze3d.platform.Window window = new com.mojang.blaze3d.platform.Window();
    /** The block the player looks at within reach (or a miss), as of the last tick. */
    public net.minecraft.world.phys.HitResult hitResult;
    private net.minecraft.world.entity.Entity cameraEntity;

    /** The entity the camera looks from: the player, or another (a drone). */
    public void setCameraEntity(net.minecraft.world.entity.Entity entity) { cameraEntity = entity; }

    public net.minecraft.world.entity.Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }
    private MinecraftServer singleplayerServer;
    private com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> clientCommands;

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

    /**
     * The player types [message] into chat. A command ("/...") runs on the client's own commands when it is one of
     * them (NeoForge's client commands), else on the server's; its replies go to the player's chat.
     */
    public void chat(String message) {
        String command = message.startsWith("/") ? message.substring(1) : message;
        try {
            clientCommands.execute(command, new net.minecraft.commands.CommandSourceStack(null, player));
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            var self = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
            singleplayerServer.getCommands().performPrefixedCommand(self.createCommandSourceStack(), command);
        }
    }

    /** The player presses [key] in game: the key's mappings count a click, and NeoForge's InputEvent.Key is posted. */
    public void pressKey(int key) {
        KeyMapping.click(new com.mojang.blaze3d.platform.InputConstants.Key(key));
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
    }

    /** The player clicks mouse [button] in game; unless a listener of InputEvent.MouseButton.Pre takes it, a right click uses the held item. */
    public void click(int button) {
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, GLFW.GLFW_PRESS)).isCanceled()) return;
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) player.getMainHandItem().getItem().use(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
    }

    /** The player turns the mouse wheel in game by [delta]. */
    public void scroll(double delta) { NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)); }

    /** Joins the level of [serverPlayer] as that player. */
    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.serverLevel());
        player = new LocalPlayer(level, serverPlayer.getGameProfile());
        cameraEntity = null;
        player.setPos(serverPlayer.position());
        singleplayerServer = serverPlayer.server;
        clientCommands = new com.mojang.brigadier.CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RegisterClientCommandsEvent(clientCommands));
    }

    /** Closes the open screen and leaves the level. */
    public void leave() {
        setScreen(null);
        singleplayerServer = null;
        level = null;
        player = null;
    }

    public void tick() {
        if (player != null) {
            var eye = player.getEyePosition();
            gameRenderer.mainCamera.position = getCameraEntity() == player ? eye : getCameraEntity().position();
            hitResult = level.clip(new net.minecraft.world.level.ClipContext(eye, eye.add(player.getLookAngle().scale(player.blockInteractionRange())),
                    net.minecraft.world.level.ClipContext.Block.OUTLINE, net.minecraft.world.level.ClipContext.Fluid.NONE, player));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
