// Stand-in for AE2's ColoredItemDefinition: an item in each cable colour (here the transparent one).
package appeng.core.definitions;

import appeng.api.util.AEColor;
import net.minecraft.world.item.Item;

public class ColoredItemDefinition<T extends Item> {
    private final ItemDefinition<T> transparent;

    ColoredItemDefinition(String id, T item) { transparent = new ItemDefinition<>(id, item); }

    public T item(AEColor color) { return transparent.get(); }
}
