// Stand-in for Minecraft's DataComponents: the vanilla item data the mod sets.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public final class DataComponents {
    private DataComponents() {}

    /** The name an item was given, shown instead of its own. */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
}
