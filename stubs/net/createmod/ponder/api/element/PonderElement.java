// Stand-in for Ponder's PonderElement: something shown in a scene, ticked with it.
package net.createmod.ponder.api.element;

import net.createmod.ponder.foundation.PonderScene;

public interface PonderElement {
    default void tick(PonderScene scene) {}
}
