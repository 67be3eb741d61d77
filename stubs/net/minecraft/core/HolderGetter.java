// Stand-in for Minecraft's net.minecraft.core.HolderGetter: looks registry entries up while reading saved data.
// Here every registry is one; NbtUtils reads block ids through it.
package net.minecraft.core;

public interface HolderGetter<T> {
}
