// Stand-in for Ponder's PonderSceneBuilder: writes a scene: its title, its waits and its instructions.
package net.createmod.ponder.foundation;

import java.util.function.Consumer;
import net.createmod.ponder.api.scene.SceneBuilder;

public class PonderSceneBuilder implements SceneBuilder {
    private final PonderScene scene;

    public PonderSceneBuilder(PonderScene scene) { this.scene = scene; }

    @Override
    public PonderScene getScene() { return scene; }

    public void title(String id, String title) { scene.setTitle(id, title); }

    /**
     * These three do nothing here; in Ponder they set up and show the base plate and mark the
     * scene finished.
     */
    public void configureBasePlate(int xOffset, int zOffset, int size) {}

    public void showBasePlate() {}

    public void idle(int ticks) { scene.addWait(ticks); }

    public void markAsFinished() {}

    public void addInstruction(Consumer<PonderScene> instruction) { scene.addStep(instruction); }
}
