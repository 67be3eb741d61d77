// Stand-in for AE2's IPart: a part on a cable bus, saved with it.
package appeng.api.parts;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface IPart {
    IPartItem<?> getPartItem();

    default void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {}

    default void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {}
}
