// Stand-in for Minecraft's net.minecraft.resources.RegistryOps: a DynamicOps that also carries the registries.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    /**
     * Kept but never read here; Minecraft's RegistryOps lets codecs look registries up through
     * owner and getter.
     */
    private final HolderLookup.Provider registries;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    /** [delegate] with [registries] attached; wrapping a RegistryOps again unwraps it first. */
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        DynamicOps<T> base = delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate;
        return new RegistryOps<>(base, registries);
    }

    @Override
    public T createString(String value) { return delegate.createString(value); }

    @Override
    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    @Override
    public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    @Override
    public T createList(List<T> values) { return delegate.createList(values); }

    @Override
    public T createMap(Map<String, T> values) { return delegate.createMap(values); }

    @Override
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    @Override
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    @Override
    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    @Override
    public DataResult<List<T>> getList(T input) { return delegate.getList(input); }

    @Override
    public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }

    @Override
    public String toString() { return "RegistryOps[" + delegate + "]"; }
}
