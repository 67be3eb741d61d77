// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's copy of a level.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir(server.getWorldDir(), dimension), server.registryAccess());
    }

    /** `<world>/data` for the overworld, `<world>/dimensions/<namespace>/<path>/data` for the others. */
    private static Path dataDir(Path worldDir, ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) return worldDir.resolve("data");
        ResourceLocation id = dimension.location();
        return worldDir.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath()).resolve("data");
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public HolderLookup.Provider registryAccess() { return server.registryAccess(); }

    /** The saved data of this level. */
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /** Would send particles to the players who see them; nothing is drawn here, so none are sent. */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        return 0;
    }
}
