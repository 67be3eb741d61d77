// Stand-in for Ponder's WorldSectionElement: a part of a scene's world shown on its own.
package net.createmod.ponder.api.element;

public interface WorldSectionElement extends PonderElement {
}
