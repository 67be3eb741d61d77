// Stand-in for AE2's FacadeItem: a facade, textured like the block whose item it holds (ae2:facade_item).
package appeng.items.parts;

import appeng.api.parts.IFacadePart;
import com.mojang.serialization.Codec;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FacadeItem extends Item {
    private static final DataComponentType<String> TEXTURE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, "ae2:facade_item",
            DataComponentType.<String>builder().persistent(Codec.STRING).build());

    private record Facade(ItemStack getItemStack, Direction getSide) implements IFacadePart {}

    public FacadeItem(Properties properties) { super(properties); }

    public ItemStack createFacadeForItemUnchecked(ItemStack textureItem) {
        ItemStack facade = new ItemStack(this);
        facade.set(TEXTURE, BuiltInRegistries.ITEM.getKey(textureItem.getItem()).toString());
        return facade;
    }

    public static IFacadePart createFacade(ItemStack facade, Direction side) { return new Facade(facade.copyWithCount(1), side); }
}
