// Stand-in for Ponder's PonderIndex: the plugins of the mods, and the storyboards they file under each item.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private PonderIndex() {}

    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }

    /** The storyboards of the item [id], from every plugin. */
    public static List<PonderStoryBoard> storyBoards(ResourceLocation id) {
        // Reruns every plugin's registerScenes on each call; Ponder registers them once.
        Map<ResourceLocation, List<PonderStoryBoard>> all = new HashMap<>();
        PLUGINS.forEach(plugin -> plugin.registerScenes(new PonderSceneRegistrationHelper<>(all)));
        return all.getOrDefault(id, List.of());
    }
}
