// Stand-in for AE2's AEParts: AE2's part items the mod uses.
package appeng.core.definitions;

import appeng.items.parts.ColoredPartItem;
import appeng.items.parts.PartItem;
import appeng.parts.automation.ImportBusPart;
import appeng.parts.networking.GlassCablePart;
import net.minecraft.world.item.Item;

public final class AEParts {
    private AEParts() {}

    /**
     * Only this one item is registered; every colour asked gives it.
     */
    public static final ColoredItemDefinition<ColoredPartItem<GlassCablePart>> GLASS_CABLE =
            new ColoredItemDefinition<>("fluix_glass_cable", new ColoredPartItem<>(new Item.Properties(), GlassCablePart::new));
    public static final ItemDefinition<PartItem<ImportBusPart>> IMPORT_BUS =
            new ItemDefinition<>("import_bus", new PartItem<>(new Item.Properties(), ImportBusPart::new));
}
