// Stand-in for NeoForge's ModList: which mods the loader loaded, and which stand-in library mods are on the class path.
package net.neoforged.fml;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    /** The stand-in library mods, by a class each brings: one is loaded (its registrations made) when its class loads. */
    private static final java.util.Map<String, String> LIBRARIES =
            java.util.Map.of("ae2", "appeng.core.definitions.AEBlocks", "refinedstorage", "com.refinedmods.refinedstorage.common.content.Blocks");

    public boolean isLoaded(String modId) {
        if (ModLoader.mods().stream().anyMatch(m -> m.getModId().equals(modId))) return true;
        try {
            return LIBRARIES.containsKey(modId) && Class.forName(LIBRARIES.get(modId)) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
