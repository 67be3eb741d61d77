// Stand-in for Registrate's RegistrateBlockstateProvider: what blockstate generators write to during data generation.
// The model builders it hands out (getMultipartBuilder, models) belong to NeoForge's client model generator stand-ins.
package com.tterrag.registrate.providers;

import com.tterrag.registrate.AbstractRegistrate;
import net.minecraft.resources.ResourceLocation;

public class RegistrateBlockstateProvider {
    private final AbstractRegistrate<?> parent;

    public RegistrateBlockstateProvider(AbstractRegistrate<?> parent) {
        this.parent = parent;
    }

    /** The id [name] in the registrate's mod namespace. */
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(parent.getModid(), name); }
}
