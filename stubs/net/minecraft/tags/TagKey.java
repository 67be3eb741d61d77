// Stand-in for Minecraft's net.minecraft.tags.TagKey: the name of a tag of one registry; here it also keeps the tag's members.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Members are held in this static map for the whole run; the game's TagKey holds none.
     */
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Adds [values] to the tag: what a data pack's tag file does in the game. */
    @SafeVarargs
    public final void add(T... values) { members().addAll(List.of(values)); }

    public boolean contains(T value) { return members().contains(value); }

    @SuppressWarnings("unchecked")
    public Set<T> values() { return (Set<T>) members(); }

    private Set<Object> members() { return MEMBERS.computeIfAbsent(this, k -> new LinkedHashSet<>()); }
}
