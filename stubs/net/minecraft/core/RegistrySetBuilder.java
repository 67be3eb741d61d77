// Stand-in for Minecraft's RegistrySetBuilder: the datapack registry entries a mod generates; here it holds none.
package net.minecraft.core;

public class RegistrySetBuilder {
}
