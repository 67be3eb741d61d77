// Stand-in for Create's CreatePaths: the schematics folders in the game directory. The game directory is the working
// directory, or the folder the system property "minecraft.gameDir" names (the tests use one under target/).
package com.simibubi.create.foundation.utility;

import java.nio.file.Path;

public final class CreatePaths {
    private CreatePaths() {}

    private static final Path GAME_DIR = Path.of(System.getProperty("minecraft.gameDir", ".")).toAbsolutePath().normalize();
    /** The player's own schematics. */
    public static final Path SCHEMATICS_DIR = GAME_DIR.resolve("schematics");
    /** The schematics players uploaded to the server, in a folder per player. */
    public static final Path UPLOADED_SCHEMATICS_DIR = SCHEMATICS_DIR.resolve("uploaded");
}
