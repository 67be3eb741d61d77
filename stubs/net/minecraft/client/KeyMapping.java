// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named action bound to a key. A press of the bound key
// (KeyMapping.click, as the keyboard handler calls it) counts as a click that consumeClick takes.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(keyCode);
        this.category = category;
        ALL.add(this);
    }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public InputConstants.Key getKey() { return key; }

    public Component getTranslatedKeyMessage() { return Component.literal(key.getName()); }

    /** Whether the bound key is held down. */
    public boolean isDown() { return InputConstants.PRESSED.contains(key.getValue()); }

    public boolean matches(int keysym, int scancode) { return keysym == key.getValue(); }

    /** Takes one click of the key, false when there is none left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The keyboard pressed [key]: each mapping bound to it counts a click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) if (mapping.key.getValue() == key.getValue()) mapping.clickCount++;
    }
}
