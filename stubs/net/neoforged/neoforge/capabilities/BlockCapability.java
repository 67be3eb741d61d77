// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: a named kind of object (item handler,
// fluid handler, ...) that blocks and block entities offer, with the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> BY_NAME = new HashMap<>();

    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    /** The providers of this capability, in the order they were registered; the first non-null answer wins. */
    private final List<Provider<T, C>> providers = new ArrayList<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    /** The capability called [name]; the same object for the same name, which must keep its type and context. */
    @SuppressWarnings("unchecked")
    public static synchronized <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        BlockCapability<?, ?> existing = BY_NAME.get(name);
        if (existing != null) {
            if (existing.typeClass != typeClass || existing.contextClass != contextClass)
                throw new IllegalArgumentException("Capability " + name + " already exists with type " + existing.typeClass
                        + " and context " + existing.contextClass);
            return (BlockCapability<T, C>) existing;
        }
        BlockCapability<T, C> created = new BlockCapability<>(name, typeClass, contextClass);
        BY_NAME.put(name, created);
        return created;
    }

    /** A capability asked for from one side of the block; the side may be null ("from anywhere"). */
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() { return name; }

    public Class<T> typeClass() { return typeClass; }

    public Class<C> contextClass() { return contextClass; }

    /**
     * This capability of the block at [pos]: asks the providers registered for its block, and for the type of its
     * block entity, in registration order. [state] and [blockEntity] are read from the level when null.
     */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity,
                           @Nullable C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null && state.getBlock() instanceof EntityBlock) blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null && blockEntity.isRemoved()) blockEntity = null;
        for (Provider<T, C> provider : providers) {
            T found = provider.get(level, pos, state, blockEntity, context);
            if (found != null) return found;
        }
        return null;
    }

    void registerBlock(IBlockCapabilityProvider<T, C> provider, Set<Block> blocks) {
        providers.add((level, pos, state, be, context) ->
                blocks.contains(state.getBlock()) ? provider.getCapability(level, pos, state, be, context) : null);
    }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void registerBlockEntity(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        providers.add((level, pos, state, be, context) ->
                be != null && be.getType() == type ? provider.getCapability((BE) be, context) : null);
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }

    @FunctionalInterface
    private interface Provider<T, C> {
        @Nullable
        T get(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, @Nullable C context);
    }
}
