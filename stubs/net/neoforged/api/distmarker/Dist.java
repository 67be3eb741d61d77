// Stand-in for NeoForge's net.neoforged.api.distmarker.Dist: the physical sides.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
