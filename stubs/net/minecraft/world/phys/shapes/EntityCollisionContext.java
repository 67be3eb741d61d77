// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext: here only the context of no entity.
package net.minecraft.world.phys.shapes;

final class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext();

    private EntityCollisionContext() {}
}
