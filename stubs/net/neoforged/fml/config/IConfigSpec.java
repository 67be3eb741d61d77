// Stand-in for NeoForge's net.neoforged.fml.config.IConfigSpec: a config's definition, loaded and unloaded by the loader.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Puts every value at its default and marks the config loaded. */
    void load();

    void unload();

    boolean isLoaded();
}
