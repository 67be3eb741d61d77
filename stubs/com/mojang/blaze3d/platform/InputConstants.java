// Stand-in for Mojang's InputConstants: keys by their GLFW code, and which keys the keyboard holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    private InputConstants() {}

    /** The keys held down; the stand-in keyboard (a test or the launcher) sets them. */
    public static final Set<Integer> PRESSED = new HashSet<>();

    public static boolean isKeyDown(long window, int key) { return PRESSED.contains(key); }

    public static final class Key {
        private final int value;

        public Key(int value) { this.value = value; }

        public int getValue() { return value; }

        public String getName() { return "key.keyboard." + value; }
    }
}
