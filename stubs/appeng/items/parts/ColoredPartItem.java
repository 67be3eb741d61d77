// Stand-in for AE2's ColoredPartItem: the item of a part of one colour.
package appeng.items.parts;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;
import java.util.function.Function;

public class ColoredPartItem<T extends IPart> extends PartItem<T> {
    /**
     * Holds no colour in this stub; AE2's item gives its AEColor.
     */
    public ColoredPartItem(Properties properties, Function<IPartItem<T>, T> factory) { super(properties, factory); }
}
