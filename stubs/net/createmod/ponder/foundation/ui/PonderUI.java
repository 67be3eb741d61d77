// Stand-in for Ponder's PonderUI: the Ponder screen for an item, with a scene built by each of its storyboards.
package net.createmod.ponder.foundation.ui;

import java.util.List;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class PonderUI extends Screen {
    private final List<PonderScene> scenes;

    private PonderUI(List<PonderScene> scenes) {
        super(Component.literal("Ponder"));
        this.scenes = scenes;
    }

    public static PonderUI of(ItemStack stack) {
        return new PonderUI(PonderIndex.storyBoards(BuiltInRegistries.ITEM.getKey(stack.getItem())).stream().map(storyBoard -> {
            PonderScene scene = new PonderScene();
            storyBoard.create(new PonderSceneBuilder(scene), new SceneBuildingUtil());
            return scene;
        }).toList());
    }

    public List<PonderScene> getScenes() { return scenes; }

    /** Plays the scenes side by side, a tick each. */
    @Override
    public void tick() { scenes.forEach(PonderScene::tick); }
}
