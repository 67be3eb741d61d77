// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.PathComputationType: the kind of mob path being checked.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}
