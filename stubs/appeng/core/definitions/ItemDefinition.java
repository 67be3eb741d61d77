// Stand-in for AE2's ItemDefinition: one of AE2's items, registered as ae2:<id>.
package appeng.core.definitions;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemDefinition<T extends Item> implements ItemLike, Supplier<T> {
    private final T item;

    ItemDefinition(String id, T item) { this.item = Registry.register(BuiltInRegistries.ITEM, "ae2:" + id, item); }

    @Override
    public T get() { return item; }

    @Override
    public Item asItem() { return item; }
}
