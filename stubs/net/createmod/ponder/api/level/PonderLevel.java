// Stand-in for Ponder's PonderLevel: the world a scene is drawn in; the stand-in draws nothing, so it holds nothing.
package net.createmod.ponder.api.level;

public class PonderLevel {
}
