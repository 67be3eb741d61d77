// Stand-in for Create's CreateClient: Create's client-side singletons the mod uses.
package com.simibubi.create;

import com.simibubi.create.content.schematics.client.ClientSchematicLoader;

public final class CreateClient {
    private CreateClient() {}

    public static final ClientSchematicLoader SCHEMATIC_SENDER = new ClientSchematicLoader();
}
