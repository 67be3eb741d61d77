// Stand-in for Minecraft's SynchedEntityData: entity data the server keeps in step with clients; the stand-in client
// sees the server's entities themselves, so nothing is kept here.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    /**
     * This builder is empty, whereas the game's Builder has define and build for the entity's data
     * slots.
     */
    public static class Builder {
    }
}
