// Stand-in for AE2's CableBusContainer: the parts of a cable bus (the cable in the centre, a part on each side) and
// its facades, saved as NBT under "cable", the side names and "facade<Side>".
package appeng.parts;

import appeng.api.parts.IFacadeContainer;
import appeng.api.parts.IFacadePart;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;
import appeng.items.parts.FacadeItem;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CableBusContainer implements IFacadeContainer {
    private final Map<Direction, IPart> parts = new HashMap<>();
    private final Map<Direction, IFacadePart> facades = new EnumMap<>(Direction.class);

    public IPart getPart(Direction side) { return parts.get(side); }

    public void setPart(Direction side, IPart part) { parts.put(side, part); }

    @Override
    public boolean addFacade(IFacadePart facade) { return facades.putIfAbsent(facade.getSide(), facade) == null; }

    @Override
    public IFacadePart getFacade(Direction side) { return facades.get(side); }

    /** Adds the items of the parts and the facades to [drops]. */
    public List<ItemStack> addPartDrops(List<ItemStack> drops) {
        // Unlike AE2, which also adds each part's extra drops such as upgrade cards, this adds one
        // item per part.
        parts.values().forEach(part -> drops.add(new ItemStack(part.getPartItem())));
        facades.values().forEach(facade -> drops.add(facade.getItemStack().copy()));
        return drops;
    }

    private static String key(Direction side) { return side == null ? "cable" : side.getName(); }

    private static String facadeKey(Direction side) { return "facade" + Character.toUpperCase(side.getName().charAt(0)) + side.getName().substring(1); }

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        parts.forEach((side, part) -> {
            CompoundTag data = new CompoundTag();
            data.putString("id", BuiltInRegistries.ITEM.getKey(part.getPartItem().asItem()).toString());
            part.writeToNBT(data, registries);
            tag.put(key(side), data);
        });
        facades.forEach((side, facade) -> tag.put(facadeKey(side), facade.getItemStack().save(registries)));
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        parts.clear();
        facades.clear();
        for (Direction side : new Direction[] {null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
            if (side != null && tag.contains(facadeKey(side)))
                ItemStack.parse(registries, tag.getCompound(facadeKey(side))).ifPresent(stack -> facades.put(side, FacadeItem.createFacade(stack, side)));
            if (!tag.contains(key(side))) continue;
            CompoundTag data = tag.getCompound(key(side));
            if (BuiltInRegistries.ITEM.get(ResourceLocation.parse(data.getString("id"))) instanceof IPartItem<?> item) {
                IPart part = item.createPart();
                part.readFromNBT(data, registries);
                parts.put(side, part);
            }
        }
    }
}
