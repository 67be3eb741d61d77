// Stand-in for AE2's AEItems: AE2's items the mod uses.
package appeng.core.definitions;

import appeng.items.parts.FacadeItem;
import net.minecraft.world.item.Item;

public final class AEItems {
    private AEItems() {}

    public static final ItemDefinition<Item> SPEED_CARD = new ItemDefinition<>("speed_card", new Item(new Item.Properties()));
    public static final ItemDefinition<FacadeItem> FACADE = new ItemDefinition<>("facade", new FacadeItem(new Item.Properties()));
}
