// Stand-in for Ponder's ElementLink: a handle, made while a scene is written, to an element the scene adds later.
package net.createmod.ponder.api.element;

public interface ElementLink<T extends PonderElement> {
}
