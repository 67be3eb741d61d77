// Stand-in for Refined Storage's ConfigurationCardTarget: a block entity whose settings a Configuration Card copies.
package com.refinedmods.refinedstorage.common.api.configurationcard;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface ConfigurationCardTarget {
    void writeConfiguration(CompoundTag tag, HolderLookup.Provider registries);
}
