// Stand-in for Ponder's PonderSceneRegistrationHelper: files storyboards under the items (by id) they show.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;

/**
 * Files each storyboard under every component given to forComponents, in the caller's map; unlike
 * Ponder, which uses the schematic path to load the scene's structure, this stub drops it.
 */
public class PonderSceneRegistrationHelper<T> {
    private final Map<T, List<PonderStoryBoard>> storyBoards;

    public PonderSceneRegistrationHelper(Map<T, List<PonderStoryBoard>> storyBoards) { this.storyBoards = storyBoards; }

    @FunctionalInterface
    public interface PonderStoryBoard {
        void create(SceneBuilder scene, SceneBuildingUtil util);
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) { return new MultiSceneBuilder(List.of(components)); }

    public class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) { this.components = components; }

        /** Adds [storyBoard], drawn in the structure [schematicPath], to each component's scenes. */
        public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard) {
            components.forEach(c -> storyBoards.computeIfAbsent(c, k -> new ArrayList<>()).add(storyBoard));
            return this;
        }
    }
}
