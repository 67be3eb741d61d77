// Stand-in for Create's CreateLang: text builders for Create's translation keys ("create.").
package com.simibubi.create.foundation.utility;

import java.text.NumberFormat;
import java.util.Locale;
import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.fluids.FluidStack;

public class CreateLang {
    public static LangBuilder builder() { return new LangBuilder("create"); }

    public static LangBuilder translate(String key, Object... args) { return builder().translate(key, args); }

    public static MutableComponent translateDirect(String key, Object... args) { return translate(key, args).component(); }

    public static LangBuilder number(double d) { return builder().text(NumberFormat.getInstance(Locale.ROOT).format(d)); }

    /** The fluid's name, from the key "fluid_type.<namespace>.<path>". */
    public static LangBuilder fluidName(FluidStack stack) {
        var id = BuiltInRegistries.FLUID.getKey(stack.getFluid());
        // Builds the name from the fluid's registry id alone, not from the stack's hover name as
        // Create does.
        return builder().add(Component.translatable("fluid_type." + id.getNamespace() + "." + id.getPath()));
    }
}
