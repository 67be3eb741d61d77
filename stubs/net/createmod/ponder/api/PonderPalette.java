// Stand-in for Ponder's PonderPalette: the colours of Ponder's overlays.
package net.createmod.ponder.api;

public enum PonderPalette { WHITE, RED, GREEN, BLUE, FAST }
