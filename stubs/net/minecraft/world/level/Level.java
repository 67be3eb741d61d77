// Stand-in for Minecraft's net.minecraft.world.level.Level: stores block states, block entities and entities, and ticks them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * Keeps the level in plain maps and a list, with no chunks: every position counts as loaded and
 * build height is fixed at -64 to 320.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    public abstract HolderLookup.Provider registryAccess();

    /** The entries of the registry under [key]. */
    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
        return registryAccess().lookupOrThrow(key);
    }

    /** The server of a server level; null on the client. */
    public net.minecraft.server.MinecraftServer getServer() { return null; }

    /** The server's recipes; a client level reads those of the single-player server it joined. */
    public RecipeManager getRecipeManager() {
        return (getServer() != null ? getServer() : net.minecraft.client.Minecraft.getInstance().getSingleplayerServer()).getRecipeManager();
    }

    public boolean isLoaded(BlockPos pos) { return true; }

    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < -64 || pos.getY() >= 320; }

    /** The first block [context]'s ray stops at, cell by cell along the ray, with the face it entered; else a miss. */
    public net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        // The hit point is where the ray enters the stopping cell, not the surface of the block's
        // shape as in Minecraft.
        net.minecraft.world.phys.Vec3 from = context.getFrom(), d = context.getTo().subtract(from);
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        double[] start = {from.x, from.y, from.z}, delta = {d.x, d.y, d.z}, next = new double[3], step = new double[3];
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int a = 0; a < 3; a++) {
            step[a] = delta[a] == 0 ? Double.MAX_VALUE : Math.abs(1 / delta[a]);
            next[a] = delta[a] > 0 ? (cell[a] + 1 - start[a]) * step[a] : delta[a] < 0 ? (start[a] - cell[a]) * step[a] : Double.MAX_VALUE;
        }
        Direction face = null;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (context.stopsAt(getBlockState(pos), this, pos))
                return new net.minecraft.world.phys.BlockHitResult(from.add(d.scale(t)), face == null ? Direction.UP : face, pos, face == null);
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += step[a];
            cell[a] += delta[a] > 0 ? 1 : -1;
            face = faces[a][delta[a] > 0 ? 0 : 1];
        }
        return net.minecraft.world.phys.BlockHitResult.miss(context.getTo(), Direction.UP, BlockPos.containing(context.getTo()));
    }

    /** Plays a sound around [pos]; the stand-in has no sound. */
    public void playSound(net.minecraft.world.entity.player.Player player, BlockPos pos, net.minecraft.sounds.SoundEvent sound,
                          net.minecraft.sounds.SoundSource source, float volume, float pitch) {}

    public void playLocalSound(BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {}

    /** Shows a particle; the stand-in draws nothing. */
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z,
                            double dx, double dy, double dz) {}

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Every block entity in the level. */
    public List<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock && getBlockEntity(pos) == null) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            if (be != null) setBlockEntity(be);
        } else if (getBlockEntity(pos) != null) {
            getBlockEntity(pos).setBlockState(state);
        }
        state.onPlace(this, pos, old, false);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    /** Whether a neighbour sends redstone power into [pos]. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Counts each neighbour's own signal only; Minecraft also counts strong power conducted
        // through a solid neighbour.
        for (Direction d : Direction.values()) if (getBlockState(pos.relative(d)).getSignal(this, pos.relative(d), d) > 0) return true;
        return false;
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Runs each update at once in Direction.values() order; Minecraft queues them in the order
        // west, east, down, up, north, south.
        for (Direction d : Direction.values()) {
            BlockPos neighbor = pos.relative(d);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** Breaks the block, dropping its item when [dropBlock] is set. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Drops the block's own item rather than its loot, and plays no break effects.
        if (dropBlock) Block.popResource(this, pos, new net.minecraft.world.item.ItemStack(state.getBlock()));
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    public void setBlockEntity(BlockEntity be) {
        // Not checked against the block at that position, as Minecraft's chunk checks it.
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /**
     * NeoForge (ILevelExtension): the capability [cap] of the block at [pos], asked from [context] (for sided
     * capabilities the side, null for "from anywhere"); null when the block offers none.
     */
    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) {
        return cap.getCapability(this, pos, null, null, context);
    }

    /** The entity numbered [id], or null. */
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    /** The player [id] on this level's server, or null. */
    public net.minecraft.world.entity.player.Player getPlayerByUUID(java.util.UUID id) {
        return getServer() == null ? null : getServer().getPlayerList().getPlayer(id);
    }

    /** The height above the highest block at column ([x], [z]) that stops movement; the bottom of the level over none. */
    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        int top = -64;
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos pos = block.getKey();
            // The heightmap type is ignored; any block with a collision shape counts.
            if (pos.getX() == x && pos.getZ() == z && !block.getValue().getCollisionShape(this, pos).isEmpty()) top = Math.max(top, pos.getY() + 1);
        }
        return top;
    }

    public int getMaxBuildHeight() { return 320; }

    public boolean addFreshEntity(Entity entity) {
        // Accepts every entity, with no duplicate check, and returns true.
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            // Tests the entity's position point, where Minecraft tests its bounding box against
            // the box.
            if (!e.isRemoved() && type.isInstance(e) && box.contains(e.position()) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** Advances the level one tick: its block entities' tickers, then its entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
