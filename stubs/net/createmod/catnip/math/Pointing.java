// Stand-in for Catnip's Pointing: which way an on-screen hint (a Ponder control prompt) points.
package net.createmod.catnip.math;

public enum Pointing {
    UP, LEFT, DOWN, RIGHT
}
