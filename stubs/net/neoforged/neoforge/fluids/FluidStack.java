// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidStack: an amount (in millibuckets) of one fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid == null ? Fluids.EMPTY : fluid;
        this.amount = amount;
    }

    public boolean isEmpty() { return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0; }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    /** Throws for EMPTY, which never changes. */
    public void setAmount(int amount) {
        if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack.");
        this.amount = amount;
    }

    public void grow(int n) { setAmount(amount + n); }

    public void shrink(int n) { setAmount(amount - n); }

    public FluidStack copy() { return copyWithAmount(getAmount()); }

    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }

    /** "block.<namespace>.<path>" of the fluid's id, translated. */
    public Component getHoverName() {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(getFluid());
        String key = id == null ? "block.minecraft.empty" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        return Component.translatable(key);
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }

    /** Same fluid; the stand-in's fluid stacks carry no data components, so that is all there is to compare. */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }

    /** {id: "ns:path", amount: n}; throws for an empty stack. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        if (id == null) throw new IllegalStateException("Cannot encode FluidStack of unregistered fluid " + fluid);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        tag.putInt("amount", amount);
        return tag;
    }

    /** The stack {@link #save} wrote; EMPTY for an empty tag, an unknown fluid or an amount below 1. */
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty()) return EMPTY;
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Fluid fluid = id == null ? null : BuiltInRegistries.FLUID.getOptional(id).orElse(null);
        int amount = tag.getInt("amount");
        if (fluid == null || fluid == Fluids.EMPTY || amount < 1) return EMPTY;
        return new FluidStack(fluid, amount);
    }

    @Override
    public String toString() { return getAmount() + " " + getFluid(); }
}
