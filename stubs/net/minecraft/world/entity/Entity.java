// Stand-in for Minecraft's net.minecraft.world.entity.Entity: something that lives in a level at a position.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.ZERO;
    protected UUID uuid = UUID.randomUUID();
    private boolean removed;
    public int tickCount;
    private float yRot;
    private float xRot;

    private static int nextId;
    private final int id = ++nextId;
    /** Moves through blocks. */
    public boolean noPhysics;
    private boolean noGravity;

    protected Entity(Level level) {
        this.level = level;
    }

    protected Entity(EntityType<?> type, Level level) {
        this(level);
        defineSynchedData(new net.minecraft.network.syncher.SynchedEntityData.Builder());
    }

    /** The entity's number in its level, which the client knows it by. */
    public int getId() { return id; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isNoGravity() { return noGravity; }

    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    /** The client moves its copy towards a position the server sent, over [steps] ticks. */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {}

    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {}

    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {}

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setPos(Vec3 pos) { position = pos; }

    /** Where the entity faces around the vertical axis, in degrees: 0 is south, 90 west, 180 north, 270 east. */
    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** How far the entity looks down, in degrees: -90 straight up, 90 straight down. */
    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public UUID getUUID() { return uuid; }

    public String getStringUUID() { return uuid.toString(); }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public AABB getBoundingBox() { return new AABB(position.add(-0.3, 0, -0.3), position.add(0.3, 1.8, 0.3)); }

    public void tick() { tickCount++; }

    public boolean isRemoved() { return removed; }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }
}
