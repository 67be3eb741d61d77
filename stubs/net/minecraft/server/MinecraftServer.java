// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld and its players, ticked on demand.
package net.minecraft.server;

import com.simibubi.create.AllFluids;
import com.simibubi.create.AllRecipeTypes;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    /** The registries the server's saving and loading sees: the game's static ones. */
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final RecipeManager recipeManager = new RecipeManager();
    private final Path worldDir;
    private final Commands commands;
    private int tickCount;
    private long averageTickTimeNanos;
    private boolean running;

    /** A server on a fresh world in a new temporary directory. */
    public MinecraftServer() {
        this(newTempWorldDir());
    }

    /** A server on the world saved in [worldDir] (created on first save when it does not exist). */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.commands = new Commands();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    private static Path newTempWorldDir() {
        try {
            return Files.createTempDirectory("world");
        } catch (IOException e) {
            throw new UncheckedIOException("Could not create a world directory", e);
        }
    }

    /** Loads the server configs and the recipes, posts RegisterCommandsEvent, then the start events. */
    public void start() {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER);
        // Create has no loader here: touching its holders registers its fluids and recipe types before the recipes load.
        net.minecraft.world.item.Items.AIR.getClass();
        AllFluids.HONEY.get();
        AllRecipeTypes.values();
        recipeManager.load();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        running = true;
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tickServer() {
        long start = System.nanoTime();
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        averageTickTimeNanos = (averageTickTimeNanos * 19 + System.nanoTime() - start) / 20;
    }

    /** The tick time, averaged over about the last 20 ticks. */
    public long getAverageTickTimeNanos() { return averageTickTimeNanos; }

    /** Posts the stop events and saves every level's data on the way. */
    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        saveEverything();
        running = false;
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    /** Writes the changed saved data of every level. */
    public void saveEverything() {
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
    }

    /** The directory the world is saved in. */
    public Path getWorldDir() { return worldDir; }

    public boolean isRunning() { return running; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public int getTickCount() { return tickCount; }

    public HolderLookup.Provider registryAccess() { return registries; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public List<net.minecraft.server.level.ServerPlayer> getPlayers() { return playerList.getPlayers(); }
}
