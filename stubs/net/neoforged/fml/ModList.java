// Stand-in for NeoForge's ModList: which mods the loader loaded.
package net.neoforged.fml;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) {
        return ModLoader.mods().stream().anyMatch(m -> m.getModId().equals(modId));
    }
}
