// Stand-in for Minecraft's single-player launcher: loads the mods as NeoForge does, starts a server with one
// level and one player, joins the client to it, ticks both for a given number of ticks, then stops (saving the world).
// The lines of the standard input are the player's chat, and what the server says to the player is printed.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws java.io.IOException {
        int ticks = 100;
        Path world = null;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--world")) world = Path.of(args[i + 1]);
        }
        for (ModContainer mod : ModLoader.load()) printRegistrations(mod);

        MinecraftServer server = world == null ? new MinecraftServer() : new MinecraftServer(world);
        server.start();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().add(player);
        Minecraft client = Minecraft.getInstance();
        client.join(player);
        java.io.BufferedReader input = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        int shown = 0, shownOnClient = 0;
        for (int t = 0; t < ticks; t++) {
            // The player's chat: each line on the standard input, typed between ticks.
            while (input.ready()) {
                String line = input.readLine();
                if (line == null) break;
                if (!line.isBlank()) client.chat(line.trim());
            }
            server.tickServer();
            client.tick();
            for (var messages = player.receivedMessages(); shown < messages.size(); shown++)
                System.out.println("[chat] " + messages.get(shown).getString());
            for (var messages = client.player.receivedMessages(); shownOnClient < messages.size(); shownOnClient++)
                System.out.println("[chat] " + messages.get(shownOnClient).getString());
        }
        client.leave();
        server.stopServer();
        System.out.println("Ran " + server.getTickCount() + " ticks; stopped cleanly.");
    }

    private static void printRegistrations(ModContainer mod) {
        System.out.println("Mod " + mod.getModId());
        for (ModConfig config : mod.getConfigs()) {
            System.out.println("  config " + config.getFileName());
            if (config.spec() instanceof ModConfigSpec spec) {
                for (ModConfigSpec.ConfigValue<?> value : spec.getValues())
                    System.out.println("    " + value.getPath() + " = " + value.get());
            }
        }
        printRegistry(mod.getModId(), "block", BuiltInRegistries.BLOCK);
        printRegistry(mod.getModId(), "item", BuiltInRegistries.ITEM);
        printRegistry(mod.getModId(), "block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
    }

    private static void printRegistry(String modId, String kind, Registry<?> registry) {
        registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).sorted()
                .forEach(id -> System.out.println("  " + kind + " " + id));
    }
}
