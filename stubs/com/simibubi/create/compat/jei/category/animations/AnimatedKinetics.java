// Stand-in for Create's AnimatedKinetics: the animated machines JEI categories draw; here only their lighting.
package com.simibubi.create.compat.jei.category.animations;

import net.createmod.catnip.gui.ILightingSettings;

public abstract class AnimatedKinetics {
    /**
     * Sets up no lights in this stub, unlike Create, which turns two lights to fixed angles.
     */
    public static final ILightingSettings DEFAULT_LIGHTING = () -> {};
}
