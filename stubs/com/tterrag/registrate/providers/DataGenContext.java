// Stand-in for Registrate's DataGenContext: the entry a data generator works on, with its name and id.
package com.tterrag.registrate.providers;

import com.tterrag.registrate.util.nullness.NonNullSupplier;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class DataGenContext<R, E extends R> implements NonNullSupplier<E> {
    private final Supplier<? extends E> entry;
    private final String name;
    private final ResourceLocation id;

    public DataGenContext(Supplier<? extends E> entry, String name, ResourceLocation id) {
        this.entry = entry;
        this.name = name;
        this.id = id;
    }

    /** The registered value. */
    @Override
    public E get() { return entry.get(); }

    /** The entry's name (the path of its id). */
    public String getName() { return name; }

    public ResourceLocation getId() { return id; }
}
