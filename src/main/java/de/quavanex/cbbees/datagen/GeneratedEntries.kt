package de.quavanex.cbbees.datagen

import net.minecraft.core.RegistrySetBuilder

/** The datapack registry entries the mod generates; it has none yet. */
val BUILDER: RegistrySetBuilder = RegistrySetBuilder()
