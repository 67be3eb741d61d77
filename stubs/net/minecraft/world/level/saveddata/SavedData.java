// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData: data a level keeps in its data folder.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    /** Writes this data into [tag] and returns it. */
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /** Marks the data as changed, so the next save writes it. */
    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    /** How to make fresh data ([constructor]) and how to read saved data back ([deserializer]). */
    public record Factory<T extends SavedData>(
            Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {
    }
}
