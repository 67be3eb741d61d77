// Stand-in for Create's Create: Create's server-side singletons the mod uses.
package com.simibubi.create;

import com.simibubi.create.content.schematics.ServerSchematicLoader;

public final class Create {
    private Create() {}

    public static final ServerSchematicLoader SCHEMATIC_RECEIVER = new ServerSchematicLoader();
}
