// Stand-in for Ponder's SceneBuilder: what a storyboard writes a scene through.
package net.createmod.ponder.api.scene;

import net.createmod.ponder.foundation.PonderScene;

public interface SceneBuilder {
    PonderScene getScene();
}
