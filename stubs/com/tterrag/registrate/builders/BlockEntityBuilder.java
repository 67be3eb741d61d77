// Stand-in for Registrate's BlockEntityBuilder: builds a block entity type for the given blocks, with its renderer.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityBuilder<T extends BlockEntity, P>
        extends AbstractBuilder<BlockEntityType<?>, BlockEntityType<T>, P, BlockEntityBuilder<T, P>> {

    /** Makes a block entity of the given type at a position. */
    @FunctionalInterface
    public interface BlockEntityFactory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }

    private final BlockEntityFactory<T> factory;
    private final List<NonNullSupplier<? extends Block>> validBlocks = new ArrayList<>();
    private NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer;

    public BlockEntityBuilder(AbstractRegistrate<?> owner, P parent, String name, BlockEntityFactory<T> factory) {
        super(owner, parent, name, Registries.BLOCK_ENTITY_TYPE);
        this.factory = factory;
    }

    /** Adds a block whose block entities are of this type. */
    public BlockEntityBuilder<T, P> validBlock(NonNullSupplier<? extends Block> block) {
        validBlocks.add(block);
        return this;
    }

    /** Adds blocks whose block entities are of this type. */
    @SafeVarargs
    public final BlockEntityBuilder<T, P> validBlocks(NonNullSupplier<? extends Block>... blocks) {
        for (NonNullSupplier<? extends Block> block : blocks) validBlock(block);
        return this;
    }

    /** The renderer of this type, kept for the client's {@link BlockEntityRenderers}. */
    public BlockEntityBuilder<T, P> renderer(NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer) {
        this.renderer = renderer;
        return this;
    }

    @Override
    protected BlockEntityType<T> createEntry() {
        Set<Block> blocks = new LinkedHashSet<>();
        for (NonNullSupplier<? extends Block> block : validBlocks) blocks.add(block.get());
        List<BlockEntityType<T>> self = new ArrayList<>(1);
        BlockEntityType<T> type = new BlockEntityType<>((pos, state) -> factory.create(self.get(0), pos, state), Set.copyOf(blocks));
        self.add(type);
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRegister(BlockEntityType<T> type) {
        if (renderer == null) return;
        NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> r = renderer;
        // This stub registers the renderer as soon as the type is registered, on either side,
        // while Registrate sets it up only on the client.
        BlockEntityRenderers.register(type, (BlockEntityRendererProvider<T>) context -> (BlockEntityRenderer<T>) r.get().apply(context));
    }

    @Override
    protected RegistryEntry<BlockEntityType<T>> createEntryWrapper(Supplier<BlockEntityType<T>> value) {
        return new BlockEntityEntry<>(value);
    }

    @Override
    public BlockEntityEntry<T> register() {
        return (BlockEntityEntry<T>) super.register();
    }
}
