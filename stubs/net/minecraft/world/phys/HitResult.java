// Stand-in for Minecraft's net.minecraft.world.phys.HitResult: where a ray (a look, a click) ended.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** The point the ray ended at. */
    public Vec3 getLocation() { return location; }

    public abstract Type getType();

    /** What the ray ended on. */
    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
