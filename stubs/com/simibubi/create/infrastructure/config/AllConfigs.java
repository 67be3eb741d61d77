// Stand-in for Create's AllConfigs: Create's config values, at their defaults.
package com.simibubi.create.infrastructure.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class AllConfigs {
    /**
     * One builder holds client and server values here, with the section in each key; Create builds
     * separate client and server specs.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final CServer SERVER = new CServer();

    private static final CClient CLIENT = new CClient();

    public static CServer server() { return SERVER; }

    public static CClient client() { return CLIENT; }

    /** Where Create's hover overlays sit, from the screen's centre. */
    public static class CClient {
        public final ModConfigSpec.IntValue overlayOffsetX = BUILDER.defineInRange("client.overlayOffsetX", 20, Integer.MIN_VALUE, Integer.MAX_VALUE);
        public final ModConfigSpec.IntValue overlayOffsetY = BUILDER.defineInRange("client.overlayOffsetY", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static class CServer {
        public final CKinetics kinetics = new CKinetics();
        public final CSchematics schematics = new CSchematics();
    }

    public static class CKinetics {
        public final ModConfigSpec.IntValue maxRotationSpeed = BUILDER.defineInRange("kinetics.maxRotationSpeed", 256, 64, Integer.MAX_VALUE);
    }

    public static class CSchematics {
        public final ModConfigSpec.BooleanValue creativePrintIncludesAir = BUILDER.define("schematics.creativePrintIncludesAir", false);
    }
}
