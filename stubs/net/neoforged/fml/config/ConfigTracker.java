// Stand-in for NeoForge's net.neoforged.fml.config.ConfigTracker: loads each type of config when the game reaches it.
package net.neoforged.fml.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads matching specs without reading files; NeoForge reads each config file from disk.
 */
public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    private ConfigTracker() {}

    public void track(ModConfig config) { configs.add(config); }

    public List<ModConfig> configs() { return configs; }

    public void loadConfigs(ModConfig.Type type) {
        configs.stream().filter(c -> c.type() == type).forEach(c -> c.spec().load());
    }

    public void unloadConfigs(ModConfig.Type type) {
        configs.stream().filter(c -> c.type() == type).forEach(c -> c.spec().unload());
    }
}
