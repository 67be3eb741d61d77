// Stand-in for Ponder's TextElementBuilder: a text box of a scene; Ponder draws it, so here it only chains.
package net.createmod.ponder.api.element;

import net.createmod.ponder.api.PonderPalette;
import net.minecraft.world.phys.Vec3;

public class TextElementBuilder {
    public TextElementBuilder text(String text) { return this; }
    public TextElementBuilder attachKeyFrame() { return this; }
    public TextElementBuilder placeNearTarget() { return this; }
    public TextElementBuilder pointAt(Vec3 point) { return this; }
    public TextElementBuilder colored(PonderPalette color) { return this; }
}
