// Stand-in for Catnip's Color: an ARGB colour.
package net.createmod.catnip.theme;

public class Color {
    private int argb;

    public Color(int argb) { this.argb = argb; }

    /** [rgb] with its own alpha when [hasAlpha], else opaque. */
    public Color(int rgb, boolean hasAlpha) { this(hasAlpha ? rgb : 0xFF000000 | rgb); }

    public Color copy() { return new Color(argb); }

    /** Multiplies the alpha by [factor]. */
    public Color scaleAlpha(float factor) {
        int alpha = Math.round((argb >>> 24) * Math.max(0, Math.min(1, factor)));
        argb = (alpha << 24) | (argb & 0xFFFFFF);
        return this;
    }

    public int getRGB() { return argb; }
}
