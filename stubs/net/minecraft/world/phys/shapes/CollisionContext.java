// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext: who a block's shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** The context when no entity asks (placement checks, ray casts without an entity). */
    static CollisionContext empty() { return EntityCollisionContext.EMPTY; }
}
