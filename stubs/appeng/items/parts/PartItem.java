// Stand-in for AE2's PartItem: the item of a part.
package appeng.items.parts;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;
import java.util.function.Function;
import net.minecraft.world.item.Item;

public class PartItem<T extends IPart> extends Item implements IPartItem<T> {
    private final Function<IPartItem<T>, T> factory;

    public PartItem(Properties properties, Function<IPartItem<T>, T> factory) {
        super(properties);
        this.factory = factory;
    }

    @Override
    public T createPart() { return factory.apply(this); }
}
