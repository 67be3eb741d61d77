// Stand-in for Create's ClientSchematicLoader: Create's list of the client's schematic files, which the stand-in host
// doesn't keep, so refreshing it does nothing.
package com.simibubi.create.content.schematics.client;

public class ClientSchematicLoader {
    public void refresh() {}
}
