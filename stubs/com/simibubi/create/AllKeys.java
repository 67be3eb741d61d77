// Stand-in for Create's AllKeys: Create's key mappings the mod reads; TOOL_MENU (left Alt) opens the tool menu.
package com.simibubi.create;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public enum AllKeys {
    TOOL_MENU(GLFW.GLFW_KEY_LEFT_ALT);

    private final KeyMapping mapping;

    AllKeys(int key) { mapping = new KeyMapping("create.keyinfo." + name().toLowerCase(java.util.Locale.ROOT), key, "Create"); }

    public boolean doesModifierAndCodeMatch(int key) { return mapping.matches(key, 0); }

    public String getBoundKey() { return mapping.getTranslatedKeyMessage().getString(); }
}
